#!/usr/bin/env python3
"""Lists the Kotlin compile errors of the whole tree, or brings build-exclude.txt up to date.

  python3 tools/survey.py [--dir target-survey]            compile everything except the files that stay out for
                                                             good (the part of build-exclude.txt above the marker),
                                                             kapt skipped, and print the errors by file
  python3 tools/survey.py --converge                         rewrite the 'not compiling yet' part of build-exclude.txt
                                                             with the files that fail, again until the rest compiles
Runs Maven offline (-o): a normal build must have fetched the dependencies once.
"""
import argparse, collections, fcntl, os, re, subprocess, sys, tempfile, time

MARKER = "# --- not compiling yet"
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ERR = re.compile(r"^\[ERROR\] (?:file://)?\S*?/included-sources/(\S+?):\s*[\[(](\d+), ?(\d+)[\])] (.*)$")


def split_excludes():
    text = open(os.path.join(ROOT, "build-exclude.txt")).read()
    head, _, tail = text.partition(MARKER)
    return head, [l.split("#", 1)[0].strip() for l in tail.splitlines()[1:] if l.split("#", 1)[0].strip()]


def take_slot(slots=5):
    """At most five of these compiles at once on this machine (each takes a few GB)."""
    while True:
        for i in range(slots):
            f = open(f"/tmp/survey-slot-{i}.lock", "w")
            try:
                fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB)
                return f
            except OSError:
                f.close()
        time.sleep(5)


def compile_errors(build_dir, excludes):
    head, _ = split_excludes()
    with tempfile.NamedTemporaryFile("w", suffix=".txt", delete=False) as f:
        f.write(head + "\n" + "\n".join(excludes) + "\n")
    slot = take_slot()
    cmd = ["mvn", "-B", "-o", "compile", "-Dkapt.phase=none", f"-Dbuild.dir={build_dir}", f"-Dbuild.exclude={f.name}"]
    out = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True).stdout
    os.unlink(f.name)
    slot.close()
    errors = collections.defaultdict(list)
    for line in out.splitlines():
        m = ERR.match(line)
        if m:
            errors[m.group(1)].append((int(m.group(2)), m.group(4)))
    if not errors and "BUILD SUCCESS" not in out:
        sys.stderr.write("\n".join(l for l in out.splitlines() if "ERROR" in l)[-4000:] + "\n")
        raise SystemExit("the build failed before the Kotlin compiler listed errors")
    return errors


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--dir", default=os.path.join(ROOT, "target-survey"))
    ap.add_argument("--converge", action="store_true")
    ap.add_argument("--only", default="", help="print only the files under this path prefix")
    a = ap.parse_args()
    if not a.converge:
        errors = compile_errors(a.dir, [])
        for f in sorted(x for x in errors if x.startswith(a.only)):
            print(f"{f}: {len(errors[f])}")
            for line, msg in errors[f][:40]:
                print(f"  {line}: {msg}")
        print(f"{len(errors)} files with errors")
        return
    excludes = []
    while True:
        errors = compile_errors(a.dir, excludes)
        print(f"{len(errors)} more files fail", flush=True)
        if not errors:
            break
        new = sorted(set(errors) - set(excludes))
        if not new:
            raise SystemExit("files named in the exclusion list still fail: is it read?")
        excludes += new
    head, _ = split_excludes()
    with open(os.path.join(ROOT, "build-exclude.txt"), "w") as f:
        f.write(head + MARKER + " (tools/survey.py --converge keeps this part; everything above stays out for good) ---\n")
        f.write("".join(f"{x}  # does not compile yet\n" for x in sorted(excludes)))
    print(f"{len(excludes)} files left out for now")


if __name__ == "__main__":
    main()
