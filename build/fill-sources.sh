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
for i in $(seq 1 30); do
  rm -rf target/classes
  bash build/compile.sh main > target/fill.log 2>&1 && { echo "sources.txt: $(wc -l < sources.txt) files"; exit 0; }
  { grep -oE '^[^ :]+\.(kt|java):[0-9]+:[0-9]+: error' target/kotlinc-main.log
    grep -oE '^[^ :]+\.java:[0-9]+: error' target/fill.log; } | cut -d: -f1 | sed "s|^$PWD/||" | sort -u > target/bad.txt
  grep -qvxF -f sources.txt target/bad.txt 2>/dev/null && { echo "the build fails outside the listed files:"; grep -vxF -f sources.txt target/bad.txt; exit 1; }
  [ -s target/bad.txt ] || { echo "the build fails outside the listed files:"; tail -20 target/fill.log; exit 1; }
  echo "dropping $(wc -l < target/bad.txt) files"
  grep -vxF -f target/bad.txt sources.txt > target/sources.tmp; mv target/sources.tmp sources.txt
  # javac alone again while only Java files fail; kotlinc's next pass then checks the Kotlin side
  while ! grep -q 'error' target/kotlinc-main.log && ! JAVAC_ONLY=1 bash build/compile.sh main > target/fill.log 2>&1; do
    grep -oE '^[^ :]+\.java:[0-9]+: error' target/fill.log | cut -d: -f1 | sed "s|^$PWD/||" | sort -u > target/bad.txt
    grep -q . target/bad.txt && ! grep -qvxF -f sources.txt target/bad.txt || break
    echo "dropping $(wc -l < target/bad.txt) Java files"
    grep -vxF -f target/bad.txt sources.txt > target/sources.tmp; mv target/sources.tmp sources.txt
  done
done
exit 1
