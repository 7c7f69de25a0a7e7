#!/usr/bin/env bash
# Unpacks the support-library AARs (classes into target/classes, res for aapt), then makes R and
# the resource table with Debian's aapt. Run by maven-antrun-plugin in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/aar $t/classes $t/test-aar-classes $t/generated-sources/r
res_args=() pkgs=()
for aar in $t/aar-files/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; fi
  out=$t/classes
  case "$name" in test-*) out=$t/test-aar-classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  [ "$out" = "$t/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}:com.kyleduo.switchbutton")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
