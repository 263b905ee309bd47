#!/usr/bin/env bash
# Refills sources.txt with every file of src/main/java that compiles together with the others: starts from
# the whole tree less the files that kotlinc reports errors in, then drops the files with errors (kotlinc's,
# then javac's) until the build is clean. Needs `mvn -B initialize` once before (the libraries).
# A file named in build/left-out.txt stays out whatever happens.
set -uo pipefail
cd "$(dirname "$0")/.."
bash build/resources.sh > /dev/null
bash build/compile.sh all
find src/main/java -name '*.kt' -o -name '*.java' | sort | grep -vxF -f <(cut -d: -f1 target/all.log | sort -u) \
  | grep -vxF -f <(grep -v '^#' build/left-out.txt 2>/dev/null | cut -d' ' -f1 | grep . || echo /none) > sources.txt
# the listed files named in target/bad.txt: true when there are some and every one is listed
bad_listed() { [ -s target/bad.txt ] && ! grep -qvxF -f sources.txt target/bad.txt; }
drop() {
  echo "dropping $(wc -l < target/bad.txt) $1files"
  grep -vxF -f target/bad.txt sources.txt > target/sources.tmp; mv target/sources.tmp sources.txt
}
javac_bad() { grep -oE '^[^ :]+\.java:[0-9]+: error' target/fill.log | cut -d: -f1 | sed "s|^$PWD/||" | sort -u; }
for i in $(seq 1 30); do
  rm -rf target/classes
  bash build/compile.sh main > target/fill.log 2>&1 && { echo "sources.txt: $(wc -l < sources.txt) files"; exit 0; }
  { grep -oE '^[^ :]+\.(kt|java):[0-9]+:[0-9]+: error' target/kotlinc-main.log | cut -d: -f1 | sed "s|^$PWD/||"
    javac_bad; } | sort -u > target/bad.txt
  bad_listed || { echo "the build fails outside the listed files:"; grep -vxF -f sources.txt target/bad.txt || tail -20 target/fill.log; exit 1; }
  drop
  # javac alone again while only Java files fail; kotlinc's next pass then checks the Kotlin side
  while ! grep -q 'error' target/kotlinc-main.log && ! JAVAC_ONLY=1 bash build/compile.sh main > target/fill.log 2>&1; do
    javac_bad > target/bad.txt
    bad_listed || break
    drop "Java "
  done
done
exit 1
