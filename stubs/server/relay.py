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
#        (or closed by 1029), "10028" authorization expired, "10022" the camera's viewer limit
#        (maxviewers of the 1010 grant, 0 = none) reached
#   playback (11): channel [1], start [4], stop [4], record file name [30]
#     -> reply type 0x21 (login result) "10000", then "PBVD" frames, then type 0x14 (file over)
#   keepalive (4), PTZ (5): no reply; talk request (10) -> type 27 (talk allowed)
#   live video: "RYDV" ("VDYR" reversed), timestamp [4], data length [4], width [2], height [2],
#     4 unused bytes, key-frame word [4] (bit 31), flag word [4] (size index << 7 |
#     frame rate << 11), data, trailer [3] (size index, frame rate, key flag).
# The frames are a short made-up H.264 byte stream (start code, NAL header, frame counter): the
# player's decoder stand-in shows no picture, so only the stream's shape matters.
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


def video(tag, index, play_time=None):
    key = index % FPS == 0
    data = b"\x00\x00\x00\x01" + bytes([0x65 if key else 0x41]) + struct.pack("<I", index) * 8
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
            "10022": "too many viewers"}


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
                    relay.log("login upstream=%s authorization=%s -> %s" % (upstream, authorization, code))
                    if code != "10000":
                        self.send(command(100, code, REFUSALS[code]))
                        continue
                    viewing = upstream
                    self.send(command(100, "10000", grant["cameraname"]))
                    live = threading.Event()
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

    def check(self, upstream, authorization):
        """The login's result code and grant; an accepted login counts as a viewer of the camera."""
        with self.lock:
            grant = self.grants.get(authorization)
            if not grant or grant["upstreamid"] != upstream:
                return "10024", None
            if grant["expires"] <= time.time():
                return "10028", None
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
