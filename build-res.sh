#!/usr/bin/env bash
# Build step run by Maven (antrun): unpacks the AARs that maven-dependency-plugin copied and, for
# the main build, runs Debian's aapt over the app's and the libraries' resources.
#   build-res.sh main <build dir>   AAR classes -> classes/, R -> generated-sources/r, resources.ap_
#   build-res.sh test <build dir>   test AAR classes -> test-classes/
set -euo pipefail
mode=$1
target=$2
base=$(cd "$(dirname "$0")" && pwd)
if [ "$mode" = test ]; then aars=$target/test-aars; out=$target/test-classes; else aars=$target/aars; out=$target/classes; fi
mkdir -p "$out"

res_dirs=()
packages=()
while IFS= read -r aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done < <(find "$aars" -name '*.aar' 2>/dev/null | sort | awk '/com\/android\/support/ {print; next} {rest[NR]=$0} END {for (i in rest) print rest[i]}')

[ "$mode" = test ] && exit 0

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    --output-text-symbols "$target" \
    -F "$target/resources.ap_"
