#!/usr/bin/env python3
"""Prints the source files that the build compiles: each line of sources.txt is a path or a glob pattern
(** for any depth) relative to the repo root, a folder meaning all below it; a line that starts with ! takes
what it names out again; # starts a comment. The stand-ins under stubs/ are always compiled."""
import glob, os, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
SOURCE = (".kt", ".java")


def expand(pattern):
    found = []
    for p in glob.glob(pattern, recursive=True):
        if os.path.isdir(p):
            found += [f for f in glob.glob(p + "/**/*", recursive=True) if f.endswith(SOURCE)]
        elif p.endswith(SOURCE):
            found.append(p)
    return found


files = {}
for line in open(sys.argv[1] if len(sys.argv) > 1 else "sources.txt", encoding="utf-8"):
    line = line.split("#", 1)[0].strip()
    if not line:
        continue
    if line.startswith("!"):
        for f in expand(line[1:].strip()):
            files.pop(f, None)
    else:
        for f in expand(line):
            files[f] = True
for f in expand("stubs"):
    files[f] = True
print("\n".join(sorted(files)))
