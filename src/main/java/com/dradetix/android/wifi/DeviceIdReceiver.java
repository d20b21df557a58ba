package com.dradetix.android.wifi;

import android.text.TextUtils;

import com.dradetix.android.app.device.DeviceChannel;
import com.dradetix.android.app.util.LocalIpProvider;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Waits on the local UDP port setting (R.integer.device_id_port) for the device's
 * {"deviceId":".."} announcement after it joined the network.
 */
public class DeviceIdReceiver {

    private static final int TIMEOUT_MS = 60000;
    private static final DeviceIdReceiver INSTANCE = new DeviceIdReceiver();

    public static DeviceIdReceiver getInstance() {
        return INSTANCE;
    }

    /** Emits the first announced id and completes; completes empty after a minute of silence. */
    public Observable<String> receive() {
        return Observable.<String>create(emitter -> {
            DatagramSocket socket = new DatagramSocket(null);
            emitter.setCancellable(socket::close);
            try {
                socket.setReuseAddress(true);
                socket.setSoTimeout(TIMEOUT_MS);
                socket.bind(new InetSocketAddress(LocalIpProvider.getLocalIp(), DeviceChannel.idPort()));
                while (!emitter.isDisposed()) {
                    String id = DeviceChannel.field(DeviceChannel.receive(socket), "deviceId");
                    if (!TextUtils.isEmpty(id)) {
                        emitter.onNext(id);
                        break;
                    }
                }
                emitter.onComplete();
            } catch (SocketTimeoutException e) {
                emitter.onComplete();
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                socket.close();
            }
        }).subscribeOn(Schedulers.io());
    }
}
