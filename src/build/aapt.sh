#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in target/aar*, then makes R and target/resources.ap_ with aapt.
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes $t/generated-sources/aapt $t/lstar/res/values
res=() pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  x=${aar%.aar}
  rm -rf "$x" && unzip -qo "$aar" -d "$x"
  out=$t/classes
  [[ $aar == $t/aar-test/* ]] && out=$t/test-classes
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out
  done
  if [ $out = $t/classes ] && [ -d "$x/res" ]; then
    find "$x/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    res+=(-S "$x/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $t/lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > $t/lstar/res/values/public.xml
aapt package -f -x -M $t/lstar/AndroidManifest.xml -S $t/lstar/res -F $t/lstar.apk
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $fw -I $t/lstar.apk \
  -S src/main/res "${res[@]}" --custom-package com.galvalio.smartersprolive --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/aapt -F $t/resources.ap_ 2>&1 | { grep -v 'ResourceType W' || true; }
