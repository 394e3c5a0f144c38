#!/usr/bin/env python3
"""Writes a Spine 4.2 JSON skeleton as the binary form that BinarySkeletonLoader reads.

Usage: python3 src/test/tools/write_skel.py example/sample.json example/sample.skel
"""
import base64
import json
import struct
import sys

INHERIT = ["normal", "onlyTranslation", "noRotationOrReflection", "noScale", "noScaleOrReflection"]
BLEND = ["normal", "additive", "multiply", "screen"]
ATTACHMENT = ["region", "boundingbox", "mesh", "linkedmesh", "path", "point", "clipping"]
BONE = ["rotate", "translate", "translatex", "translatey", "scale", "scalex", "scaley", "shear", "shearx", "sheary", "inherit"]
SLOT = ["attachment", "rgba", "rgb", "rgba2", "rgb2", "alpha"]
PHYSICS = {"inertia": 0, "strength": 1, "damping": 2, "mass": 4, "wind": 5, "gravity": 6, "mix": 7, "reset": 8}


class Out:
    def __init__(self, strings):
        self.data = bytearray()
        self.strings = strings

    def byte(self, v): self.data.append(v & 0xFF)
    def bool(self, v): self.byte(1 if v else 0)
    def int(self, v): self.data += struct.pack(">i", v)
    def float(self, v): self.data += struct.pack(">f", v)
    def floats(self, values): [self.float(v) for v in values]

    def varint(self, v, positive=True):
        if not positive:
            v = ((v << 1) ^ (v >> 31)) & 0xFFFFFFFF
        while True:
            b = v & 0x7F
            v >>= 7
            self.byte(b | (0x80 if v else 0))
            if not v:
                return

    def string(self, s):
        if s is None:
            return self.varint(0)
        raw = s.encode("utf-8")
        self.varint(len(raw) + 1)
        self.data += raw

    def ref(self, s):
        if s is None:
            return self.varint(0)
        if s not in self.strings:
            self.strings.append(s)
        self.varint(self.strings.index(s) + 1)

    def color(self, hex_color):
        self.int(struct.unpack(">i", bytes.fromhex(hex_color))[0])

    def indices(self, names, all_names):
        self.varint(len(names))
        [self.varint(all_names.index(n)) for n in names]


def write(sk):
    strings = []
    out = Out(strings)
    bones = [b["name"] for b in sk["bones"]]
    slots = [s["name"] for s in sk["slots"]]
    ik, transform, path, physics = (sk.get(k, []) for k in ("ik", "transform", "path", "physics"))
    skins = sk["skins"]
    events = list(sk.get("events", {}).items())

    out.varint(len(bones))
    for i, b in enumerate(sk["bones"]):
        out.string(b["name"])
        if i:
            out.varint(bones.index(b["parent"]))
        out.floats([b.get("rotation", 0), b.get("x", 0), b.get("y", 0), b.get("scaleX", 1), b.get("scaleY", 1),
                    b.get("shearX", 0), b.get("shearY", 0), b.get("length", 0)])
        out.varint(INHERIT.index(b.get("inherit", "normal")))
        out.bool(b.get("skin", False))
        out.color(b.get("color", "989898ff"))
        out.string(None)
        out.bool(b.get("visible", True))

    out.varint(len(slots))
    for s in sk["slots"]:
        out.string(s["name"])
        out.varint(bones.index(s["bone"]))
        out.color(s.get("color", "ffffffff"))
        out.int(int(s["dark"], 16) if "dark" in s else -1)
        out.ref(s.get("attachment"))
        out.varint(BLEND.index(s.get("blend", "normal")))
        out.bool(s.get("visible", True))

    out.varint(len(ik))
    for c in ik:
        out.string(c["name"]); out.varint(c.get("order", 0))
        out.indices(c["bones"], bones); out.varint(bones.index(c["target"]))
        mix, softness = c.get("mix", 1), c.get("softness", 0)
        out.byte(c.get("skin", False) | c.get("bendPositive", True) << 1 | c.get("compress", False) << 2 | c.get("stretch", False) << 3
                 | c.get("uniform", False) << 4 | (mix != 0) << 5 | (mix not in (0, 1)) << 6 | (softness != 0) << 7)
        if mix not in (0, 1): out.float(mix)
        if softness: out.float(softness)

    out.varint(len(transform))
    for c in transform:
        out.string(c["name"]); out.varint(c.get("order", 0))
        out.indices(c["bones"], bones); out.varint(bones.index(c["target"]))
        offsets = [c.get(k, 0) for k in ("rotation", "x", "y", "scaleX", "scaleY")]
        flags = c.get("skin", False) | c.get("local", False) << 1 | c.get("relative", False) << 2
        out.byte(flags | sum((v != 0) << (3 + i) for i, v in enumerate(offsets)))
        [out.float(v) for v in offsets if v != 0]
        mix_x, mix_scale_x = c.get("mixX", 1), c.get("mixScaleX", 1)
        mixes = [c.get("shearY", 0), c.get("mixRotate", 1), mix_x, c.get("mixY", mix_x),
                 mix_scale_x, c.get("mixScaleY", mix_scale_x), c.get("mixShearY", 1)]
        out.byte(sum((v != 0) << i for i, v in enumerate(mixes)))
        [out.float(v) for v in mixes if v != 0]

    out.varint(len(path))
    for c in path:
        out.string(c["name"]); out.varint(c.get("order", 0)); out.bool(c.get("skin", False))
        out.indices(c["bones"], bones); out.varint(slots.index(c["target"]))
        out.byte((c.get("rotation", 0) != 0) << 7)
        if c.get("rotation", 0): out.float(c["rotation"])
        out.floats([c.get("position", 0), c.get("spacing", 0), c.get("mixRotate", 1), c.get("mixX", 1), c.get("mixY", 1)])

    out.varint(len(physics))
    for c in physics:
        out.string(c["name"]); out.varint(c.get("order", 0)); out.varint(bones.index(c["bone"]))
        values = [c.get(k, 0) for k in ("x", "y", "rotate", "scaleX", "shearX")] + [c.get("limit", 5000)]
        mass = c.get("mass", 1)
        out.byte(c.get("skin", False) | sum((v != d) << (1 + i) for i, (v, d) in enumerate(zip(values, [0] * 5 + [5000]))) | (mass != 1) << 7)
        [out.float(v) for v, d in zip(values, [0] * 5 + [5000]) if v != d]
        out.byte(c.get("fps", 60))
        out.floats([c.get("inertia", 1), c.get("strength", 100), c.get("damping", 1)])
        if mass != 1: out.float(1 / mass)
        out.floats([c.get("wind", 0), c.get("gravity", 0)])
        out.byte((c.get("mix", 1) != 1) << 7)
        if c.get("mix", 1) != 1: out.float(c["mix"])

    def vertices(a, weighted):
        out.varint(a["vertexCount"] if "vertexCount" in a else len(a["uvs"]) // 2)
        if not weighted:
            return out.floats(a["vertices"])
        v, i = a["vertices"], 0
        while i < len(v):
            count = int(v[i]); out.varint(count); i += 1
            for _ in range(count):
                out.varint(int(v[i])); out.floats(v[i + 1:i + 4]); i += 4

    def sequence(a):
        q = a["sequence"]
        [out.varint(q.get(k, d)) for k, d in (("count", 0), ("start", 1), ("digits", 0), ("setup", 0))]

    def attachment(a):
        kind = ATTACHMENT.index(a.get("type", "region"))
        flags = kind | ("name" in a) << 3
        if kind == 0:
            flags |= ("path" in a) << 4 | ("color" in a) << 5 | ("sequence" in a) << 6 | (a.get("rotation", 0) != 0) << 7
        elif kind == 2:
            flags |= ("path" in a) << 4 | ("color" in a) << 5 | ("sequence" in a) << 6 | (len(a["vertices"]) != len(a["uvs"])) << 7
        elif kind == 3:
            flags |= ("path" in a) << 4 | ("color" in a) << 5 | ("sequence" in a) << 6 | a.get("timelines", True) << 7
        elif kind == 4:
            flags |= a.get("closed", False) << 4 | a.get("constantSpeed", True) << 5 | (len(a["vertices"]) != a["vertexCount"] * 2) << 6
        elif kind in (1, 6):
            flags |= (len(a["vertices"]) != a["vertexCount"] * 2) << 4
        out.byte(flags)
        if "name" in a: out.ref(a["name"])
        if kind in (0, 2, 3):
            if "path" in a: out.ref(a["path"])
            if "color" in a: out.color(a["color"])
            if "sequence" in a: sequence(a)
        if kind == 0:
            if a.get("rotation", 0): out.float(a["rotation"])
            out.floats([a.get("x", 0), a.get("y", 0), a.get("scaleX", 1), a.get("scaleY", 1), a["width"], a["height"]])
        elif kind == 1:
            vertices(a, flags & 16); out.color(a.get("color", "60f000ff"))
        elif kind == 2:
            out.varint(a["hull"]); vertices(a, flags & 128); out.floats(a["uvs"])
            [out.varint(v) for v in a["triangles"]]
            out.varint(len(a.get("edges", []))); [out.varint(v) for v in a.get("edges", [])]
            out.floats([a.get("width", 0), a.get("height", 0)])
        elif kind == 3:
            out.varint([s["name"] for s in skins].index(a.get("skin", "default"))); out.ref(a["parent"])
            out.floats([a.get("width", 0), a.get("height", 0)])
        elif kind == 4:
            vertices(a, flags & 64); out.floats(a["lengths"]); out.color(a.get("color", "ff7f00ff"))
        elif kind == 5:
            out.floats([a.get("rotation", 0), a.get("x", 0), a.get("y", 0)]); out.color(a.get("color", "f1f100ff"))
        else:
            out.varint(slots.index(a["end"])); vertices(a, flags & 16); out.color(a.get("color", "ce3a3aff"))

    def skin_attachments(skin):
        entries = skin.get("attachments", {})
        out.varint(len(entries))
        for slot, attachments in entries.items():
            out.varint(slots.index(slot)); out.varint(len(attachments))
            for name, a in attachments.items():
                out.ref(name); attachment(a)

    default = next((s for s in skins if s["name"] == "default"), None)
    if default:
        skin_attachments(default)
    else:
        out.varint(0)
    others = [s for s in skins if s is not default]
    out.varint(len(others))
    for s in others:
        out.string(s["name"]); out.color(s.get("color", "ffffffff"))
        out.indices(s.get("bones", []), bones)
        out.indices(s.get("ik", []), [c["name"] for c in ik])
        out.indices(s.get("transform", []), [c["name"] for c in transform])
        out.indices(s.get("path", []), [c["name"] for c in path])
        out.indices(s.get("physics", []), [c["name"] for c in physics])
        skin_attachments(s)

    out.varint(len(events))
    for name, e in events:
        out.string(name); out.varint(e.get("int", 0), False); out.float(e.get("float", 0))
        out.string(e.get("string")); out.string(e.get("audio"))
        if e.get("audio"): out.floats([e.get("volume", 1), e.get("balance", 0)])

    def curve(key, count):
        c = key.get("curve")
        if c == "stepped": return out.byte(1)
        if c is None: return out.byte(0)
        out.byte(2); out.floats(c[:4 * count])

    def frames(keys, count, values):
        """Time and values a key; each key after the first is followed by the curve of the segment it ends."""
        out.varint(len(keys)); out.varint(0)
        for i, key in enumerate(keys):
            out.float(key.get("time", 0)); values(key)
            if i: curve(keys[i - 1], count)

    def color_bytes(hex_color): [out.byte(b) for b in bytes.fromhex(hex_color)]

    out.varint(len(sk["animations"]))
    for name, anim in sk["animations"].items():
        out.string(name); out.varint(0)
        anim_slots = anim.get("slots", {})
        out.varint(len(anim_slots))
        for slot, timelines in anim_slots.items():
            out.varint(slots.index(slot)); out.varint(len(timelines))
            for kind, keys in timelines.items():
                out.byte(SLOT.index(kind))
                if kind == "attachment":
                    out.varint(len(keys))
                    for key in keys: out.float(key.get("time", 0)); out.ref(key.get("name"))
                elif kind == "alpha":
                    frames(keys, 1, lambda k: out.byte(round(k.get("value", 0) * 255)))
                elif kind in ("rgba", "rgb"):
                    frames(keys, len(kind), lambda k: color_bytes(k["color"]))
                else:
                    frames(keys, len(kind) + 2, lambda k: (color_bytes(k["light"]), color_bytes(k["dark"])))
        anim_bones = anim.get("bones", {})
        out.varint(len(anim_bones))
        for bone, timelines in anim_bones.items():
            out.varint(bones.index(bone)); out.varint(len(timelines))
            for kind, keys in timelines.items():
                out.byte(BONE.index(kind))
                one = 1 if kind.startswith("scale") else 0
                if kind == "inherit":
                    out.varint(len(keys))
                    for key in keys: out.float(key.get("time", 0)); out.byte(INHERIT.index(key.get("inherit", "normal")))
                elif kind in ("translate", "scale", "shear"):
                    frames(keys, 2, lambda k: out.floats([k.get("x", one), k.get("y", one)]))
                else:
                    frames(keys, 1, lambda k: out.float(k.get("value", one)))
        anim_ik = anim.get("ik", {})
        out.varint(len(anim_ik))
        for c, keys in anim_ik.items():
            out.varint([x["name"] for x in ik].index(c)); out.varint(len(keys)); out.varint(0)
            for i, key in enumerate(keys):
                mix, softness, last = key.get("mix", 1), key.get("softness", 0), keys[i - 1].get("curve") if i else None
                out.byte((mix != 0) | (mix not in (0, 1)) << 1 | (softness != 0) << 2 | key.get("bendPositive", True) << 3
                         | key.get("compress", False) << 4 | key.get("stretch", False) << 5 | (last == "stepped") << 6
                         | isinstance(last, list) << 7)
                out.float(key.get("time", 0))
                if mix not in (0, 1): out.float(mix)
                if softness: out.float(softness)
                if isinstance(last, list): out.floats(last[:8])
        anim_transform = anim.get("transform", {})
        out.varint(len(anim_transform))
        for c, keys in anim_transform.items():
            out.varint([x["name"] for x in transform].index(c))
            frames(keys, 6, lambda k: out.floats([k.get("mixRotate", 1), k.get("mixX", 1), k.get("mixY", k.get("mixX", 1)),
                                                  k.get("mixScaleX", 1), k.get("mixScaleY", k.get("mixScaleX", 1)), k.get("mixShearY", 1)]))
        anim_path = anim.get("path", {})
        out.varint(len(anim_path))
        for c, timelines in anim_path.items():
            out.varint([x["name"] for x in path].index(c)); out.varint(len(timelines))
            for kind, keys in timelines.items():
                out.byte(["position", "spacing", "mix"].index(kind))
                if kind == "mix":
                    frames(keys, 3, lambda k: out.floats([k.get("mixRotate", 1), k.get("mixX", 1), k.get("mixY", k.get("mixX", 1))]))
                else:
                    frames(keys, 1, lambda k: out.float(k.get("value", 0)))
        anim_physics = anim.get("physics", {})
        out.varint(len(anim_physics))
        for c, timelines in anim_physics.items():
            out.varint([x["name"] for x in physics].index(c) + 1 if c else 0); out.varint(len(timelines))
            for kind, keys in timelines.items():
                out.byte(PHYSICS[kind])
                if kind == "reset":
                    out.varint(len(keys)); [out.float(k.get("time", 0)) for k in keys]
                else:
                    frames(keys, 1, lambda k: out.float(k.get("value", 0)))
        anim_attachments = anim.get("attachments", {})
        out.varint(len(anim_attachments))
        for skin, skin_slots in anim_attachments.items():
            out.varint([s["name"] for s in skins].index(skin)); out.varint(len(skin_slots))
            for slot, attachments in skin_slots.items():
                out.varint(slots.index(slot)); out.varint(sum(len(timelines) for timelines in attachments.values()))
                for attachment_name, timelines in attachments.items():
                    for kind, keys in timelines.items():
                        out.ref(attachment_name); out.byte(["deform", "sequence"].index(kind)); out.varint(len(keys))
                        if kind == "sequence":
                            for key in keys:
                                out.float(key.get("time", 0))
                                out.int(["hold", "once", "loop", "pingpong", "onceReverse", "loopReverse", "pingpongReverse"]
                                        .index(key.get("mode", "hold")) | key.get("index", 0) << 4)
                                out.float(key.get("delay", 0))
                            continue
                        out.varint(0)
                        for i, key in enumerate(keys):
                            out.float(key.get("time", 0))
                            if i: curve(keys[i - 1], 1)
                            out.varint(len(key.get("vertices", [])))
                            if key.get("vertices"): out.varint(key.get("offset", 0)); out.floats(key["vertices"])
        draw_order = anim.get("drawOrder", [])
        out.varint(len(draw_order))
        for key in draw_order:
            out.float(key.get("time", 0)); out.varint(len(key.get("offsets", [])))
            for o in key.get("offsets", []):
                index = slots.index(o["slot"]); out.varint(index); out.varint(index + o["offset"])
        anim_events = anim.get("events", [])
        out.varint(len(anim_events))
        names = [n for n, _ in events]
        for key in anim_events:
            e = events[names.index(key["name"])][1]
            out.float(key.get("time", 0)); out.varint(names.index(key["name"]))
            out.varint(key.get("int", e.get("int", 0)), False); out.float(key.get("float", e.get("float", 0)))
            out.string(key.get("string"))
            if e.get("audio"): out.floats([key.get("volume", e.get("volume", 1)), key.get("balance", e.get("balance", 0))])

    head = Out([])
    info = sk["skeleton"]
    head.data += base64.b64decode(info["hash"] + "=" * (-len(info["hash"]) % 4))
    head.string(info["spine"])
    head.floats([info["x"], info["y"], info["width"], info["height"], info.get("referenceScale", 100)])
    head.bool(True)
    head.float(info.get("fps", 30)); head.string(info.get("images")); head.string(info.get("audio"))
    head.varint(len(strings))
    [head.string(s) for s in strings]
    return bytes(head.data + out.data)


if __name__ == "__main__":
    with open(sys.argv[1]) as source:
        skeleton = json.load(source)
    with open(sys.argv[2], "wb") as target:
        target.write(write(skeleton))
