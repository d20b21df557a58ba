/*
 * Listens for a UDP announcement that carries a device id, through an eager singleton. receive()
 * builds a cold Observable, so each subscription opens its own socket on an IO thread. It blocks
 * until a message with a non-empty deviceId arrives, then emits that id once and completes.
 */
package com.dradetix.android.wifi;

import android.text.TextUtils;

import com.dradetix.android.app.device.DeviceChannel;
import com.dradetix.android.app.util.LocalIpProvider;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class DeviceIdReceiver {

    private static final DeviceIdReceiver INSTANCE = new DeviceIdReceiver();

    public static DeviceIdReceiver getInstance() {
        return INSTANCE;
    }

    /** The first {"deviceId"} announced on R.integer.device_id_port; empty after a minute of silence. */
    public Observable<String> receive() {
        return Observable.<String>create(emitter -> {
            // Created unbound because SO_REUSEADDR only takes effect if it is set before bind.
            DatagramSocket socket = new DatagramSocket(null);
            // Disposing the subscription closes the socket, which breaks the blocking receive with
            // an exception; tryOnError then drops that exception because the emitter is already
            // disposed.
            emitter.setCancellable(socket::close);
            try {
                socket.setReuseAddress(true);
                // The 60000 ms limit applies to each receive call, so every packet without a
                // deviceId restarts the wait.
                socket.setSoTimeout(60000);
                socket.bind(new InetSocketAddress(LocalIpProvider.getLocalIp(), DeviceChannel.idPort()));
                String id;
                do {
                    id = DeviceChannel.field(DeviceChannel.receive(socket), "deviceId");
                } while (TextUtils.isEmpty(id));
                emitter.onNext(id);
                emitter.onComplete();
            } catch (SocketTimeoutException e) {
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            } finally {
                socket.close();
            }
        }).subscribeOn(Schedulers.io());
    }
}
