#!/usr/bin/env bash
# Compiles with kotlinc (from kotlin-compiler-embeddable, in a forked JVM, with the Compose, Parcelize and
# serialization plugins), then javac over the Java files with kotlinc's output on the class path.
#   main: the files that sources.txt lists, the stand-ins in stubs/ and the generated R classes -> target/classes
#   test: src/test -> target/test-classes
#   all:  every file of src/main/java, the list ignored; writes only the errors, to target/all.log
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mode=${1:-main}
LIBS="$(cat $T/classpath.txt):$T/aar-classes"
KOTLINC_CP=$(ls $T/kotlinc/*.jar | grep -v -e compose-compiler -e parcelize -e serialization | paste -sd:)
PLUGINS=()
for p in compose-compiler-plugin parcelize-compiler serialization-compiler-plugin; do
  PLUGINS+=("-Xplugin=$(ls $T/kotlinc/kotlin-$p*.jar)")
done
OPT_INS=$(paste -sd, build/opt-ins.txt)
R_JAVA=$(find $T/generated/r -name R.java)

case $mode in
  main) SOURCES=$(python3 build/sources.py); OUT=$T/classes; CP=$LIBS ;;
  test) SOURCES=$(find src/test -name '*.kt' -o -name '*.java' 2>/dev/null || true); OUT=$T/test-classes
        CP=$T/classes:$LIBS; R_JAVA= ;;
  all)  SOURCES=$( (find src/main/java -name '*.kt' -o -name '*.java'; [ ! -d stubs ] || find stubs -name "*.kt" -o -name "*.java") | sort)
        OUT=$T/all-classes; CP=$LIBS ;;
esac
[ -n "$SOURCES" ] || { echo "no $mode sources"; exit 0; }
# no class of an earlier run stays behind (JAVAC_ONLY=1: javac again over kotlinc's last output)
[ -n "${JAVAC_ONLY:-}" ] || [ ! -d "$OUT" ] || find "$OUT" -name '*.class' -delete
mkdir -p "$OUT"
ARGS=$T/kotlinc-$mode.args
{
  echo "-d"; echo "$OUT"
  echo "-classpath"; echo "$CP"
  echo "-no-stdlib"; echo "-no-reflect"; echo "-jvm-target"; echo "17"; echo "-nowarn"; echo "-Xskip-metadata-version-check"
  echo "-opt-in=$OPT_INS"
  # android-all marks framework methods with android.annotation.Nullable; the SDK's android.jar marks them
  # @RecentlyNullable, which Kotlin only warns about: the same here
  echo "-Xnullability-annotations=@android.annotation:warn"
  printf '%s\n' "${PLUGINS[@]}"
  echo "$SOURCES"
  [ -z "$R_JAVA" ] || echo "$R_JAVA"
} > "$ARGS"
set +e
[ -n "${JAVAC_ONLY:-}" ] || java -Xmx8g -Xss8m -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @"$ARGS" > $T/kotlinc-$mode.log 2>&1
rc=$?
set -e
if [ $mode = all ]; then
  grep -E '^[^ ]+:[0-9]+:[0-9]+: error' $T/kotlinc-all.log > $T/all.log || true
  echo "$(wc -l < $T/all.log) errors in $(cut -d: -f1 $T/all.log | sort -u | wc -l) files: target/all.log"
  exit 0
fi
cat $T/kotlinc-$mode.log
[ $rc = 0 ] || exit $rc
JAVA_FILES=$( (echo "$SOURCES" | grep '\.java$'; [ -z "$R_JAVA" ] || echo "$R_JAVA") || true)
if [ -n "$JAVA_FILES" ]; then
  echo "$JAVA_FILES" > $T/javac-$mode.args
  javac -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 10000 -cp "$OUT:$CP" -d "$OUT" @$T/javac-$mode.args
fi
