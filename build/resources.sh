#!/bin/sh
# Builds R (the app's and each AAR library's) and the resource package with Debian's aapt,
# and puts the AARs' classes on the class path.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/assets
res="-S src/main/res"
pkgs=""
for f in $T/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
  if [ -d "$d/res" ]; then
    # aapt 1 knows <item type="id"> only, no new format on a framework attribute and no forward @id.
    if [ -f "$d/res/values/values.xml" ]; then
      sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$d/res/values/values.xml"
    fi
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
cp -r src/main/assets/. $T/assets/
find $T/webjars -name 'jquery.min.js' -exec cp {} $T/assets/jquery-1.11.1-min.js \;
find $T/webjars -name 'bootstrap.min.css' -exec cp {} $T/assets/bootstrap.min.css \;
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${pkgs#:}" -F $T/zjsuin.ap_
