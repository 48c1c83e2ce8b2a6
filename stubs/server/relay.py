# Stand-in for the camera video relay (media forwarding server) that the app's camera player
# (com.elraro.sdk.v.ConnectThread / Connect2DataServer over com.elraro.sdk.m.ClientMinaConnect)
# connects to after the API server's 1010 reply names it (remoteip, remoteport, upstreamid,
# videoauthorizeid). Started by server.py in the same process, so it checks the authorizations
# that 1010 handed out.
#
# Framing, both ways (com.elraro.sdk.m.CommandEncoder/CommandDecoder): little-endian int
# length = 2 + payload, one type byte, the payload, one end byte 0x00.
# Payloads (com.elraro.sdk.v.BuildMessage / Connect2DataServer):
#   command:  "DMCT" ("TCMD" reversed), one message type byte, fields
#   login (100): login id [20] "88888", upstream id [30], video authorization id [40]
#     -> reply type 100: result code [10], text [101]: "10000" ok, "10024" authorization unknown
#        (or closed by 1029), "10028" authorization expired, "10021" the camera is not linked to
#        the relay (grant upstream "off"), "10022" the camera's viewer limit (maxviewers of the
#        1010 grant, 0 = none) reached. A camera whose upstream is "idle" is linked but sends
#        nothing, so its viewers get no frames. A relay "stalled" for the camera (grant relay)
#        takes the connection and reads its logins but answers none.
#   playback (11): channel [1], start [4], stop [4], record file name [30]
#     -> reply type 0x21 (login result) "10000", then "PBVD" frames, then type 0x14 (file over)
#   keepalive (4), PTZ (5): no reply; talk request (10) -> type 27 (talk allowed)
#   live video: "RYDV" ("VDYR" reversed), timestamp [4], data length [4], width [2], height [2],
#     4 unused bytes, key-frame word [4] (bit 31), flag word [4] (size index << 7 |
#     frame rate << 11), data, trailer [3] (size index, frame rate, key flag).
# The frames are a real H.264 (baseline, Annex B) stream of a moving test card, 320 x 240: once a
# second an IDR picture (with SPS and PPS) of flat 16 x 16 blocks, each coded as Intra 16x16 DC
# prediction plus one DC level, and P pictures of skipped blocks (the picture held) in between.
import functools
import socket
import socketserver
import struct
import threading
import time

CMD = b"DMCT"
LIVE = b"RYDV"
PLAYBACK = b"DVBP"  # "PBVD" reversed
FRAMES = 12
SIZE_INDEX = 2  # 320 x 240 in ConstValue.VSize
FPS = 12


def frame(payload, kind=0):
    return struct.pack("<iB", 2 + len(payload), kind) + payload + b"\x00"


def command(msg_type, code, text=""):
    return frame(CMD + bytes([msg_type]) + code.encode("ascii").ljust(10, b"\0")
                 + text.encode("utf-8")[:100].ljust(101, b"\0"))


class Bits:
    """An H.264 RBSP written bit by bit."""

    def __init__(self):
        self.bits = []

    def u(self, n, v):
        self.bits += [(v >> i) & 1 for i in range(n - 1, -1, -1)]

    def ue(self, v):
        self.u((v + 1).bit_length() - 1, 0)
        self.u((v + 1).bit_length(), v + 1)

    def trailing(self):
        self.bits += [1] + [0] * (-(len(self.bits) + 1) % 8)
        return bytes(int("".join(map(str, self.bits[i:i + 8])), 2) for i in range(0, len(self.bits), 8))


def nal(ref_idc, kind, rbsp):
    """Start code, NAL header and the RBSP with emulation prevention bytes."""
    out, zeros = bytearray(b"\x00\x00\x00\x01" + bytes([ref_idc << 5 | kind])), 0
    for byte in rbsp:
        if zeros >= 2 and byte <= 3:
            out.append(3)
            zeros = 0
        out.append(byte)
        zeros = zeros + 1 if byte == 0 else 0
    return bytes(out)


MBW, MBH = 320 // 16, 240 // 16
# pixel offset -> DC level: a lone Intra16x16 DC level L at QP 26 (level scale 13 * 16, shift 4)
# reconstructs as ((208 L + 2) >> 2) + 32 >> 6
DC_LEVELS = {}
for level in sorted(range(-300, 301), key=abs):
    DC_LEVELS.setdefault((((208 * level + 2) >> 2) + 32) >> 6, level)
# the offset nearest to each wanted change
NEAREST = {d: min(DC_LEVELS, key=lambda o: abs(o - d)) for d in range(-255, 256)}


def dc_level(b, level):
    """CAVLC of a 4x4 DC block holding one level (nC 0): coeff_token, level, total_zeros 0."""
    if level == 0:
        return b.u(1, 1)
    if abs(level) == 1:
        b.u(2, 1)
        b.u(1, level < 0)
    else:
        b.u(6, 5)
        code = (2 * level - 2 if level > 0 else -2 * level - 1) - 2
        if code < 14:
            b.u(code + 1, 1)
        elif code < 30:
            b.u(15, 1)
            b.u(4, code - 14)
        else:
            b.u(16, 1)
            b.u(12, code - 30)
    b.u(1, 1)


@functools.lru_cache(maxsize=None)
def h264(index, key):
    """One picture of the test card: bright bars that move one block a second (the stream
    repeats every 10 s: 5 bar places, 2 IDR picture ids)."""
    b = Bits()
    if not key:
        # P slice, frame_num, no overrides, QP delta 0, no deblocking, every block skipped
        for v in (0, 5, 0):
            b.ue(v)
        b.u(4, index % FPS)
        b.u(3, 0)
        for v in (0, 1, MBW * MBH):
            b.ue(v)
        return nal(2, 1, b.trailing())
    sps, pps = Bits(), Bits()
    sps.u(24, 66 << 16 | 30)  # baseline, level 3.0
    for v in (0, 0, 2, 1):  # id, frame_num bits - 4, POC type 2, one reference
        sps.ue(v)
    sps.u(1, 0)
    sps.ue(MBW - 1)
    sps.ue(MBH - 1)
    sps.u(4, 0b1100)  # frames only, direct 8x8, no cropping, no VUI
    for v in (0, 0):
        pps.ue(v)
    pps.u(2, 0)
    for v in (0, 0, 0):
        pps.ue(v)
    pps.u(3, 0)
    for v in (0, 0, 0):
        pps.ue(v)  # se(0) is ue(0)
    pps.u(3, 0b100)  # deblocking control present
    # I slice, IDR: frame_num 0, idr_pic_id, marking, QP delta 0, no deblocking
    for v in (0, 7, 0):
        b.ue(v)
    b.u(4, 0)
    b.ue(index // FPS % 2)
    b.u(2, 0)
    b.ue(0)
    b.ue(1)
    rec = [[0] * MBW for _ in range(MBH)]
    for y in range(MBH):
        for x in range(MBW):
            near = ([rec[y - 1][x]] if y else []) + ([rec[y][x - 1]] if x else [])
            pred = sum(near) // len(near) if near else 128
            if len(near) == 2:
                pred = (sum(near) * 16 + 16) >> 5
            want = 200 if (x + index // FPS) % 5 == 0 else 40 + 8 * y
            offset = NEAREST[want - pred]
            rec[y][x] = pred + offset
            b.ue(3)  # I_16x16, DC prediction, no coded AC or chroma
            b.ue(0)  # chroma DC prediction
            b.ue(0)  # mb_qp_delta 0
            dc_level(b, DC_LEVELS[offset])
    return nal(3, 7, sps.trailing()) + nal(3, 8, pps.trailing()) + nal(3, 5, b.trailing())


def video(tag, index, play_time=None):
    key = index % FPS == 0
    data = h264(index % (10 * FPS), key)
    head = (tag + struct.pack("<IIHH", int(time.time() * 1000) & 0xFFFFFFFF, len(data), 320, 240)
            + b"\0\0\0\0" + struct.pack("<I", 0x80000000 if key else 0)
            + struct.pack("<I", (SIZE_INDEX << 7) | (FPS << 11)))
    if play_time is not None:
        head += struct.pack("<I", play_time)
    return frame(head + data + bytes([SIZE_INDEX, FPS, 1 if key else 0]))


def packed_time(epoch):
    """The playback clock as Connect2DataServer.getDatetime unpacks it."""
    t = time.localtime(epoch)
    return ((t.tm_year - 2000) | t.tm_mon << 6 | t.tm_mday << 10 | t.tm_hour << 15
            | t.tm_min << 20 | t.tm_sec << 26)


REFUSALS = {"10024": "video authorization unknown", "10028": "video authorization expired",
            "10021": "camera not linked to the relay", "10022": "too many viewers"}


def text(raw):
    return raw.split(b"\0", 1)[0].decode("utf-8", "replace")


class Handler(socketserver.BaseRequestHandler):
    def read_frame(self):
        head = self.recv_all(5)
        if head is None:
            return None, None
        length, kind = struct.unpack("<iB", head)
        rest = self.recv_all(length - 1)
        if rest is None or length < 2:
            return None, None
        return kind, rest[:-1]

    def recv_all(self, n):
        data = b""
        while len(data) < n:
            chunk = self.request.recv(n - len(data))
            if not chunk:
                return None
            data += chunk
        return data

    def send(self, data):
        with self.sending:
            self.request.sendall(data)

    def stream(self, live):
        """Live frames at the camera's rate until the viewer leaves or logs in again."""
        i = 0
        try:
            while not live.is_set() and not self.server.relay.stopping.is_set():
                self.send(video(LIVE, i))
                i += 1
                time.sleep(1.0 / FPS)
        except OSError:
            return

    def handle(self):
        relay = self.server.relay
        # a viewer may send nothing while it watches: reads wait until it leaves
        self.request.settimeout(None)
        self.sending = threading.Lock()
        viewing = None
        live = threading.Event()
        try:
            while not relay.stopping.is_set():
                kind, payload = self.read_frame()
                if payload is None:
                    return
                if not payload.startswith(CMD) or len(payload) < 5:
                    continue
                msg_type, fields = payload[4], payload[5:]
                if msg_type == 100:
                    upstream, authorization = text(fields[20:50]), text(fields[50:90])
                    live.set()
                    if viewing:
                        relay.leave(viewing)
                        viewing = None
                    code, grant = relay.check(upstream, authorization)
                    relay.log("login upstream=%s authorization=%s -> %s" % (upstream, authorization, code or "no answer"))
                    if code is None:
                        continue
                    if code != "10000":
                        self.send(command(100, code, REFUSALS[code]))
                        continue
                    viewing = upstream
                    self.send(command(100, "10000", grant["cameraname"]))
                    live = threading.Event()
                    if grant.get("upstream", "live") == "live":
                        threading.Thread(target=self.stream, args=(live,), daemon=True).start()
                elif msg_type == 11:
                    start, stop = struct.unpack("<II", fields[1:9])
                    name = text(fields[9:39])
                    relay.log("playback %s %d..%d" % (name, start, stop))
                    self.send(command(0x21, "10000", name))
                    for i in range(FRAMES):
                        self.send(video(PLAYBACK, i, packed_time(start + i)))
                        time.sleep(1.0 / FPS)
                    self.send(frame(CMD + bytes([0x14])))
                elif msg_type == 10:
                    self.send(frame(CMD + bytes([27]) + b"\0\0\0\0"))
        except (OSError, struct.error):
            return
        finally:
            live.set()
            if viewing:
                relay.leave(viewing)


class Relay:
    def __init__(self, port, grants, lock, log):
        self.grants, self.lock, self.log = grants, lock, log
        self.viewers = {}
        self.stopping = threading.Event()
        socketserver.ThreadingTCPServer.allow_reuse_address = True
        self.server = socketserver.ThreadingTCPServer(("127.0.0.1", port), Handler)
        self.server.daemon_threads = True
        self.server.relay = self
        self.port = self.server.server_address[1]
        # where a relay that is down would be: bound, never listening, so connects are refused
        self.down = socket.socket()
        self.down.bind(("127.0.0.1", 0))
        self.down_port = self.down.getsockname()[1]

    def check(self, upstream, authorization):
        """The login's result code (None: no answer) and grant; an accepted login counts as a viewer
        of the camera."""
        with self.lock:
            grant = self.grants.get(authorization)
            if not grant or grant["upstreamid"] != upstream:
                return "10024", None
            if grant.get("relay") == "stalled":
                return None, None
            if grant["expires"] <= time.time():
                return "10028", None
            if grant.get("upstream") == "off":
                return "10021", None
            if grant.get("maxviewers") and self.viewers.get(upstream, 0) >= grant["maxviewers"]:
                return "10022", None
            self.viewers[upstream] = self.viewers.get(upstream, 0) + 1
            return "10000", dict(grant)

    def leave(self, upstream):
        with self.lock:
            self.viewers[upstream] -= 1
        self.log("leave upstream=%s" % upstream)

    def start(self):
        threading.Thread(target=self.server.serve_forever, daemon=True).start()

    def stop(self):
        self.stopping.set()
        self.server.shutdown()
        self.server.server_close()
        self.down.close()
