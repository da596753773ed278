#!/usr/bin/env python3
"""Writes res/values/public.xml for an app module: each resource name that the module's res/ or its
AARs define and that the first commit's R pieces list is pinned to the number given there.

Usage: python3 build/public_xml.py passenger   (after `mvn install` has unpacked the AARs)
Run it again whenever resources are added.
"""
import glob, os, re, sys

module = sys.argv[1]
pieces = {"passenger": ["com/talrivan/passenger/R.java", "com/torsavio/module/business/R$*.java",
                        "com/lxj/xpopup/R$dimen.java"]}[module]
ids = {}
for pattern in pieces:
    for path in glob.glob(os.path.join("src/main/java", pattern)):
        text = open(path, encoding="utf-8").read()
        kind = re.search(r"R\$(\w+)\.java$", path)
        for cls, body in ([(kind.group(1), text)] if kind else re.findall(r"class (\w+) \{(.*?)\n    \}", text, re.S)):
            for name, value in re.findall(r"int (\w+) ?= ?(0x[0-9a-fA-F]+|\d+);", body):
                ids.setdefault((cls, name), int(value, 0))

res_dirs = [os.path.join(module, "src/main/res")] + glob.glob(module + "-libs/target/aars/*/res")
defined = set()
for d in res_dirs:
    for path in glob.glob(os.path.join(d, "*", "*")):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        if folder != "values":
            defined.add((folder, os.path.splitext(os.path.splitext(os.path.basename(path))[0])[0]))
            if path.endswith(".xml"):
                defined.update(("id", n) for n in re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()))
            continue
        if os.path.basename(path) == "public.xml":
            continue
        text = open(path, encoding="utf-8").read()
        for tag, typ, name in re.findall(r'<(\w+)(?:\s+type="(\w+)")?\s+name="([\w.]+)"', text):
            kind = typ or {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(tag, tag)
            if kind:
                defined.add((kind, name.replace(".", "_")))

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         "<!-- Written by build/public_xml.py: keeps the ids of the first commit's R pieces. -->", "<resources>"]
pinned = [(cls, name, value) for (cls, name), value in sorted(ids.items(), key=lambda kv: kv[1]) if (cls, name) in defined]
# aapt v1 reads public.xml before the layouts' @+id, so pinned ids are declared here too
lines += ['  <item type="id" name="%s"/>' % name for cls, name, value in pinned if cls == "id"]
lines += ['  <public type="%s" name="%s" id="0x%08x"/>' % p for p in pinned]
lines.append("</resources>")
open(os.path.join(module, "src/main/res/values/public.xml"), "w").write("\n".join(lines) + "\n")
