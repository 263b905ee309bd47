#!/usr/bin/env bash
# Unpacks the AARs and makes R.java for the app's package and for every other R package that the code or a
# library reads, and the resource APK (target/resources.ap_) with Debian's aapt; then tells Robolectric where
# the manifest and the APK are (test_config.properties on the test class path).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
python3 build/unpack-aars.py "$T"

# The R packages that the app's code imports (one res/ tree makes them all), then the libraries' own.
APP_PACKAGES="com.cysanex.base com.cysanex.designsystem com.jalladex.carrefour.instore.style
 com.jalladex.carrefour.wrapper.hmsgms com.jalladex.carrefouruae.address com.jalladex.carrefouruae.feature.pdp
 com.jalladex.carrefouruae.fendemex com.jalladex.carrefouruae.landeria com.jalladex.carrefouruae.personlization
 com.jalladex.carrefouruae.scanning com.jalladex.carrefouruae.titaniumfeatures com.jalladex.carrefouruae.zalnetix
 com.jalladex.components com.jalladex.referralprogram com.teldatec.common.checkout com.teldatec.features.cart
 com.teldatec.features.payment com.teldatec.features.postorder com.teldatec.identity"
EXTRA=$( (echo $APP_PACKAGES | tr ' ' '\n'; cat $T/aar-packages.txt) | grep -v '^$' | sort -u | paste -sd: )

RES_ARGS=(-S src/main/res)
for d in $T/aar-res/*/res; do RES_ARGS+=(-S "$d"); done
[ ! -d src/main/assets ] || RES_ARGS+=(-A src/main/assets)
rm -rf $T/generated/r && mkdir -p $T/generated/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated/r -F $T/resources.ap_ --extra-packages "$EXTRA"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalladex.carrefouruae
PROPS
