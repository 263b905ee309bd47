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
 com.teldatec.features.payment com.teldatec.features.postorder com.teldatec.persistence com.teldatec.identity"
EXTRA=$( (echo $APP_PACKAGES | tr ' ' '\n'; cat $T/aar-packages.txt) | grep -v '^$' | sort -u | paste -sd: )

RES_ARGS=(-S src/main/res)
for d in $T/aar-res/*/res; do RES_ARGS+=(-S "$d"); done
[ ! -d src/main/assets ] || RES_ARGS+=(-A src/main/assets)
# aapt v1 has no navigation folder: the graphs (src/main/res-navigation/navigation) link as xml resources, and
# each R class gets a navigation class that names the same ids (NavInflater reads them as XML).
rm -rf $T/nav-res && mkdir -p $T/nav-res/xml
[ ! -d src/main/res-navigation/navigation ] || cp src/main/res-navigation/navigation/*.xml $T/nav-res/xml/
# a destination named before its fragment: its id is made where it is first named
sed -i 's#"@id/#"@+id/#g' $T/nav-res/xml/*.xml 2>/dev/null || true
RES_ARGS+=(-S $T/nav-res)
rm -rf $T/generated/r && mkdir -p $T/generated/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated/r -F $T/resources.ap_ --extra-packages "$EXTRA"
python3 - $T/generated/r $T/nav-res/xml <<'PY'
import os, re, sys
graphs = [f[:-4] for f in os.listdir(sys.argv[2]) if f.endswith('.xml')]
for dp, dn, fn in os.walk(sys.argv[1]):
    if 'R.java' not in fn: continue
    p = os.path.join(dp, 'R.java'); s = open(p).read()
    xml = re.search(r'public static (?:final )?class xml \{(.*?)\n    \}', s, re.S)
    fields = [l for l in (xml.group(1).split('\n') if xml else []) if re.search(r'\b(%s)=' % '|'.join(graphs or ['-']), l)]
    if fields:
        i = s.rstrip().rfind('}')
        s = s[:i] + '    public static final class navigation {\n' + '\n'.join(fields) + '\n    }\n' + s[i:]
        open(p, 'w').write(s)
PY

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalladex.carrefouruae
PROPS
# Robolectric's native graphics read their fonts from the first fonts/ folder on the class path; the app's own
# package fonts (target/classes/fonts) would be that folder, so test-classes, which comes before it, holds theirs
FONTS_JAR=$(tr ':' '\n' < $T/classpath.txt | grep -m1 nativeruntime-dist-compat || true)
[ -z "$FONTS_JAR" ] || [ -f $T/test-classes/fonts/fonts.xml ] || unzip -q -o "$FONTS_JAR" 'fonts/*' -d $T/test-classes
