#!/usr/bin/env python3
# Stand-in for the school's API server that the app talks to through HttpUtil.post (form POST of
# reqcode, reqcodeversion, body = JSON text, cookie JSESSIONID) and that ResponseParser reads
# (reply shape: stubs/server/REPLIES.md). It keeps the school's state in memory, seeded from
# seed.json beside it, answers each reqcode from the request and that state, serves the web pages
# the app opens (GET /page/...), stores uploads from the Qiniu upload stand-in (POST /upload,
# served back at GET /files/<key>) and starts the camera relay stand-in (relay.py) on its own port.
#
#   python3 stubs/server/server.py [--port 8080] [--relay-port PORT+1] [--seed seed.json]
#   (or SEEBABY_SERVER_PORT / SEEBABY_RELAY_PORT in the environment). Binds 127.0.0.1 only,
#   stops cleanly on SIGTERM / Ctrl-C. The app's base URL ("http_addr") is http://127.0.0.1:PORT
#
# Seeded accounts (password 123456 for all, stored as FileUtils.encode = lower-case hex MD5):
#   13800000001  teacher 李老师 of 阳光幼儿园 (classes 小一班, 小二班)
#   13800000002  head of school (role "leader") 王园长
#   13800000003  teacher whose phone is not checked yet (login answers 10001, then SMS check)
#   13800000009  stopped account (login answers 100005)
# SMS codes the server makes are printed to its log and listed at GET /debug/sms.
import argparse
import base64
import copy
import email.parser
import email.policy
import hashlib
import html
import json
import re
import os
import random
import signal
import struct
import sys
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
import relay  # noqa: E402

OK = "10000"
WEEKDAYS = "一二三四五六日"


class Fail(Exception):
    def __init__(self, code, message, body=None):
        Exception.__init__(self, message)
        self.code, self.message, self.body = code, message, body


def log(text):
    sys.stderr.write("[%s] %s\n" % (time.strftime("%H:%M:%S"), text))
    sys.stderr.flush()


def md5(text):
    return hashlib.md5(text.encode("utf-8")).hexdigest()


def stamp(t=None):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(time.time() if t is None else t))


def day(t=None):
    return stamp(t)[:10]


def to_epoch(text, fmt="%Y-%m-%d"):
    return time.mktime(time.strptime(text[:10], fmt))


def listify(value):
    """A list sent as a JSON array, as the text of one (the app's builders do that) or as a
    comma-separated text."""
    if isinstance(value, list):
        return value
    if value in (None, ""):
        return []
    if isinstance(value, str):
        try:
            parsed = json.loads(value)
            if isinstance(parsed, list):
                return parsed
        except ValueError:
            pass
        return [v for v in value.split(",") if v]
    return [value]


def num(value, default=0):
    try:
        return int(value)
    except (TypeError, ValueError):
        return default


def as_typed(value):
    """A number the app typed as a float and sent widened to double (98.6 arrives as
    98.5999984741211): the shortest text that is the same float."""
    try:
        f = struct.unpack("<f", struct.pack("<f", float(value)))[0]
    except (TypeError, ValueError, OverflowError):
        return str(value)
    for digits in range(1, 10):
        text = "%.*g" % (digits, f)
        if struct.unpack("<f", struct.pack("<f", float(text)))[0] == f:
            return text
    return repr(f)


def page(items, number, pageindex):
    number = num(number, 20) or 20
    start = max(num(pageindex, 1) - 1, 0) * number
    return items[start:start + number]


def cursor_page(items, key, number, selindex):
    """Items newest first, those below the cursor (selindex <= 0: from the top); the next cursor
    is the key of the last item given (or the cursor asked with when nothing is left)."""
    number = num(number, 20) or 20
    sel = num(selindex, -1)
    items = [i for i in items if sel <= 0 or i[key] < sel][:number]
    return items, (items[-1][key] if items else sel)


def qiniu_etag(data):
    blocks = [data[i:i + 4 * 1024 * 1024] for i in range(0, len(data), 4 * 1024 * 1024)] or [b""]
    digests = [hashlib.sha1(b).digest() for b in blocks]
    raw = b"\x16" + digests[0] if len(digests) == 1 else b"\x96" + hashlib.sha1(b"".join(digests)).digest()
    return base64.urlsafe_b64encode(raw).decode("ascii")


# ------------------------------------------------------------------------------------ state

class State:
    def __init__(self, seed, port, relay_port):
        self.db = copy.deepcopy(seed)
        self.lock = threading.RLock()
        self.port = port
        self.relay_port = relay_port
        self.base = "http://127.0.0.1:%d" % port
        self.sessions = {}
        self.sms = []
        self.tokens = {}
        self.grants = {}
        self.files = {}

    def setting(self, name):
        return self.db["settings"][name]

    def next_id(self, kind):
        seq = self.db.setdefault("seq", {})
        seq[kind] = seq.get(kind, 1000) + 1
        return seq[kind]

    def find(self, table, key, value):
        for row in self.db[table]:
            if str(row.get(key)) == str(value):
                return row
        return None

    def user(self, uid):
        return self.find("users", "userid", uid)

    def klass(self, cid):
        return self.find("classes", "classid", cid)

    def baby(self, bid):
        return self.find("babies", "babyid", bid)

    def school(self, sid):
        return self.find("schools", "schoolid", sid)

    def group(self, gid):
        return self.find("groups", "groupid", gid)

    def url(self, path):
        return self.base + path

    def files_domain(self):
        return "127.0.0.1:%d/files" % self.port


class Ctx:
    """One request: the state, the caller and its session."""

    def __init__(self, st, reqcode, path, sess, sid):
        self.st, self.db, self.reqcode, self.path, self.sess, self.sid = st, st.db, reqcode, path, sess, sid
        self.user = st.user(sess["userid"]) if sess else None

    @property
    def uid(self):
        return self.user["userid"]

    @property
    def school(self):
        return self.st.school(self.sess["schoolid"])

    @property
    def role(self):
        return self.user.get("schools", {}).get(self.sess["schoolid"], "teacher")

    def my_classes(self):
        sid = self.sess["schoolid"]
        classes = [c for c in self.db["classes"] if c["schoolid"] == sid]
        if self.role == "leader":
            return classes
        return [c for c in classes if c["classid"] in self.user.get("classids", [])]

    def class_babies(self, classids):
        return [b for b in self.db["babies"] if b["classid"] in classids and not b.get("deleted")]


HANDLERS = {}


def rc(*codes, session=True, unchecked=False):
    def deco(fn):
        for code in codes:
            HANDLERS[str(code)] = (fn, session, unchecked)
        return fn
    return deco


def envelope(code, message, body=None, status=""):
    reply = {"returncode": code, "message": message, "status": status}
    if body is not None:
        reply["body"] = body
    return reply


def dispatch(st, reqcode, path, body_text, sid):
    entry = HANDLERS.get(reqcode)
    if entry is None:
        return envelope("404", "未知的请求 %s" % reqcode)
    fn, needs_session, unchecked = entry
    try:
        body = json.loads(body_text) if body_text and body_text.strip() else {}
    except ValueError:
        return envelope("400", "请求内容不是 JSON")
    if not isinstance(body, dict):
        body = {}
    with st.lock:
        sess = st.sessions.get(sid) if sid else None
        if sess and sess["expires"] < time.time():
            st.sessions.pop(sid, None)
            sess = None
        if needs_session:
            if sess is None or (not sess["checked"] and not unchecked):
                return envelope("104", "登录已过期，请重新登录")
            sess["expires"] = time.time() + st.setting("sessionttl")
        c = Ctx(st, reqcode, path, sess, sid)
        try:
            if c.user is not None:
                account_state(c)
            result = fn(c, body)
        except Fail as f:
            return envelope(f.code, f.message, f.body)
        status = ""
        if isinstance(result, tuple):
            result, status = result
        return envelope(OK, "成功", result if result else None, status)


def account_state(c):
    """The account states every request with a session answers (the 1000xx codes)."""
    if c.user.get("status") == "stopped":
        raise Fail("100005", "账号已停用，请联系幼儿园")
    school = c.school
    if school is None or c.sess["schoolid"] not in c.user.get("schools", {}):
        raise Fail("100007", "您已不在该幼儿园，请重新登录")
    if school.get("status") == "stopped":
        raise Fail("100006", "幼儿园已停止服务")
    if c.sess.get("role") and c.sess["role"] != c.role:
        c.sess["role"] = c.role
        raise Fail("100008", "您的身份已变更，请重新登录")


# --------------------------------------------------------------------------- points (tasks)

def earn(c, reqcode, sign=1):
    """The points an action earns (the integral object of parseTaskScore); {} once the day's
    limit is reached or when the action earns nothing."""
    task = c.db["tasks"].get(reqcode)
    if not task:
        return {}
    counts = c.user.setdefault("taskcounts", {})
    key = day() + ":" + reqcode
    times = counts.get(key, 0)
    if sign > 0 and times >= task["limit"]:
        return {}
    if sign > 0:
        counts[key] = times + 1
    points = task["integral"] * sign
    c.user["score"] = c.user.get("score", 0) + points
    c.user["exp"] = c.user.get("exp", 0) + max(points, 0)
    c.user.setdefault("scorelog", []).insert(0, {"time": stamp(), "taskname": task["taskname"], "integral": points})
    return {"integral": {"status": 1, "type": task.get("type", 1), "taskname": task["taskname"],
                         "times": counts.get(key, times), "addtype": 1 if sign > 0 else 0, "ratio": 1,
                         "integral": abs(points), "unit": "积分", "showflag": 1,
                         "showcount": counts.get(key, times), "toastcount": counts.get(key, times)}}


def level_of(c, user):
    level = c.db["levels"][0]
    for row in c.db["levels"]:
        if user.get("exp", 0) >= row["exp"]:
            level = row
    return level


# ------------------------------------------------------------------------ app and account

@rc(1001)
def app_ping(c, b):
    return None


def version_key(version):
    """A dotted version as numbers for comparing ("2.10" after "2.9"); a part that is no number is 0."""
    parts = [int(p) if p.strip().isdigit() else 0 for p in str(version).split(".")]
    while parts and parts[-1] == 0:
        parts.pop()
    return parts


@rc(1008, session=False)
def app_version(c, b):
    # The newest version, for a caller older than it (Settings installs it, the splash asks through
    # AppUpdateHelper.checkRecord); a caller as new is told so. The update is forced (priority 1)
    # for a caller older than "minversion", the oldest still served.
    app = c.db["app"]
    if version_key(b.get("versionnum", "")) >= version_key(app["versionname"]):
        raise Fail("100801", "已是最新版本")
    forced = version_key(b.get("versionnum", "")) < version_key(app.get("minversion", ""))
    return {"versionname": app["versionname"], "priority": 1 if forced else app["priority"],
            "downloadurl": c.st.url("/page/download"), "description": app["description"]}


@rc(1055, session=False)
def server_time(c, b):
    return {"servertime": stamp()}


@rc(1058, session=False)
def login(c, b):
    account, password = str(b.get("account", "")), str(b.get("password", ""))
    user = c.st.find("users", "account", account)
    parent = str(b.get("logintype", "")) == "2"
    if user is None or user["password"] != password or (user["type"] == "parent") != parent:
        raise Fail("100003", "账号或密码错误")
    if user.get("status") == "stopped":
        raise Fail("100005", "账号已停用，请联系幼儿园")
    schools = list(user.get("schools", {}))
    if not schools:
        raise Fail("100007", "账号未加入任何幼儿园")
    sid = "%032x" % random.getrandbits(128)
    devkey = str(b.get("devkey", ""))
    code = OK
    if not user.get("phonechecked"):
        code = "10001"
    elif user.get("devicecheck") and devkey not in user.get("devices", []):
        code = "10002"
    c.st.sessions[sid] = {"userid": user["userid"], "schoolid": schools[0], "checked": code == OK,
                          "expires": time.time() + c.st.setting("sessionttl"), "devkey": devkey, "role": None}
    if b.get("pushkey"):
        user["pushkey"] = b["pushkey"]
    log("login %s -> %s session %s" % (account, code, sid))
    if code != OK:
        raise Fail(code, "请先验证手机号", {"sessionid": sid})
    if devkey and devkey not in user.setdefault("devices", []):
        user["devices"].append(devkey)
    return {"sessionid": sid}


@rc(1002)
def change_password(c, b):
    if b.get("oldpwd") != c.user["password"]:
        raise Fail("100201", "原密码不正确")
    if not b.get("newpwd") or b.get("newpwd") != b.get("pwd2"):
        raise Fail("100202", "两次输入的新密码不一致")
    c.user["password"] = b["newpwd"]
    return None


def new_sms(c, user, purpose):
    code = "%06d" % random.randrange(1000000)
    index = "%d%04d" % (int(time.time()), random.randrange(10000))
    c.st.sms.append({"transactionindex": index, "phone": user["phone"], "userid": user["userid"], "code": code,
                     "purpose": purpose, "expires": time.time() + c.st.setting("smsttl"), "verified": False,
                     "time": stamp()})
    log("SMS to %s (%s): code %s, transaction %s" % (user["phone"], purpose, code, index))
    return {"transactionindex": index, "phone": user["phone"]}


def sms_check(c, index, code, purpose):
    for tx in reversed(c.st.sms):
        # The check screen sends back the phone 1030 answered with in place of the index.
        if tx["purpose"] == purpose and index in (tx["transactionindex"], tx["phone"]):
            if tx["expires"] < time.time():
                raise Fail("103102", "验证码已过期，请重新获取")
            if tx["code"] != str(code):
                raise Fail("103101", "验证码不正确")
            tx["verified"] = True
            return tx
    raise Fail("103103", "请先获取验证码")


@rc(1030, unchecked=True)
def sms_phone_check(c, b):
    return new_sms(c, c.user, "check")


@rc(1031, unchecked=True)
def sms_phone_verify(c, b):
    tx = sms_check(c, str(b.get("transactionindex", "")), b.get("checkid", ""), "check")
    if tx["userid"] != c.uid:
        raise Fail("103101", "验证码不正确")
    c.user["phonechecked"] = True
    if c.sess.get("devkey") and c.sess["devkey"] not in c.user.setdefault("devices", []):
        c.user["devices"].append(c.sess["devkey"])
    c.sess["checked"] = True
    return None


@rc(1032, session=False)
def sms_password_code(c, b):
    user = c.st.find("users", "account", str(b.get("account", "")))
    if user is None:
        raise Fail("103201", "该手机号未注册")
    return new_sms(c, user, "password")


@rc(1033, session=False)
def sms_password_verify(c, b):
    sms_check(c, str(b.get("transactionindex", "")), b.get("checkid", ""), "password")
    return None


@rc(1034, session=False)
def sms_password_reset(c, b):
    for tx in reversed(c.st.sms):
        if tx["purpose"] == "password" and tx["transactionindex"] == str(b.get("transactionindex", "")):
            if not tx["verified"] or tx["expires"] < time.time():
                raise Fail("103401", "请先验证手机验证码")
            if not b.get("pwd2") or not b.get("password"):
                raise Fail("103402", "请输入新密码")
            user = c.st.user(tx["userid"])
            user["password"] = b["pwd2"]
            tx["expires"] = 0
            for sid in [s for s, v in c.st.sessions.items() if v["userid"] == user["userid"]]:
                del c.st.sessions[sid]
            return None
    raise Fail("103103", "请先获取验证码")


@rc(1028)
def push_key(c, b):
    c.user["pushkey"] = b.get("pushkey", "")
    return None


@rc(1118)
def sys_init(c, b):
    u = c.st.url
    return {"detailurl": u("/page/detail?"), "myschoolurl": u("/page/school?"), "helpurl": u("/page/help?"),
            "recipesurl": u("/page/recipes?"), "coursesurl": u("/page/courses?"), "songsurl": u("/page/songs?"),
            "readingurl": u("/page/reading?"), "storyurl": u("/page/story?"), "reporturl": u("/page/report?"),
            "teacherdosagereport": u("/page/report?"), "leaderdosagereport": u("/page/report?"),
            "aboutus": u("/page/school?"), "weixin_msg": u("/page/notice?"),
            "qiniutoken": new_token(c), "qiniudownurl": c.st.files_domain(),
            "smstimesettips": c.db["settings"]["smstimesettips"], "acttimesettips": c.db["settings"]["acttimesettips"],
            "exerciseteacherdetail": u("/page/notice?kind=3&"), "exerciseparentdetail": u("/page/notice?kind=3&"),
            "notifyteacherdetail": u("/page/notice?kind=1&"), "notifyparentdetail": u("/page/notice?kind=1&"),
            "newparentdetail": u("/page/notice?kind=2&"), "newteacherdetail": u("/page/notice?kind=2&"),
            "luckpageurl": u("/page/luck?sessionid=%s" % c.sid),
            "myscorepageurl": u("/page/score?"), "teachertasklistpageurl": u("/page/tasks?"),
            "levelinfopageurl": u("/page/levels?"), "scoredetaillistpageurl": u("/page/scorelog?"),
            "popularityteacherranking": u("/page/ranking?"), "identitylist": c.db["identities"]}


@rc(1059)
def user_init(c, b):
    level = level_of(c, c.user)
    return {"teacherid": c.uid, "headpic": c.user.get("headpic", ""), "presencepics": c.user.get("presencepics", ""),
            "levelname": level["name"], "levelcolor": level["argb"], "truename": c.user["truename"],
            "imusername": "im" + c.uid, "impassword": md5("im" + c.uid + c.user["password"])[:16]}


@rc(1060)
def school_list(c, b):
    rows = []
    for sid in c.user.get("schools", {}):
        s = c.st.school(sid)
        if s:
            rows.append({"schoolid": sid, "schoolname": s["schoolname"], "schoollogo": s.get("schoollogo", ""),
                         "addtime": s.get("addtime", ""), "groupid": s.get("groupid", "")})
    return {"schoollist": rows}


def unread(c, msgtype):
    # the module's count leaves out what the user had when it was last reset (1027)
    seen = set(c.user.get("unreadreset", {}).get(str(msgtype), []))
    return len([m for m in visible_messages(c) if m["msgtype"] == msgtype and c.uid not in m.get("reads", {})
                and m["msgid"] not in seen])


@rc(1061)
def school_info(c, b):
    sid = str(b.get("schoolid") or c.sess["schoolid"])
    if sid not in c.user.get("schools", {}):
        raise Fail("100007", "您已不在该幼儿园")
    c.sess["schoolid"] = sid
    c.sess["role"] = c.role
    s = c.school
    if s.get("emergency") and not c.sess.get("emergencyshown"):
        c.sess["emergencyshown"] = True
        raise Fail("100012", s["emergency"])
    counts = {"yd000000": sum(unread(c, t) for t in (1, 2, 3)), "yd000001": unread(c, 1), "yd000002": unread(c, 2),
              "yd0014000": len([p for p in c.db["pickups"] if p["schoolid"] == sid and p["status"] != 2])}
    functions = [{"mid": mid, "name": c.db["modules"].get(mid, mid), "count": counts.get(mid, 0)}
                 for mid in s["modules"]]
    return {"role": c.role, "functions": functions,
            "school": {"schoolid": sid, "schoolname": s["schoolname"], "phone": s.get("phone", ""),
                       "schoollogo": s.get("schoollogo", ""), "isdemo": s.get("isdemo", 0)}}


@rc(1232)
def user_modules(c, b):
    flags = c.user.setdefault("modulenews", dict(c.db["modulenews"]))
    return {"modulelist": [{"id": k, "status": v} for k, v in sorted(flags.items())]}


@rc(1162)
def user_modules_read(c, b):
    flags = c.user.setdefault("modulenews", dict(c.db["modulenews"]))
    for item in listify(b.get("moduleList")):
        if isinstance(item, dict) and item.get("id"):
            flags[str(item["id"])] = num(item.get("status"))
    return None


@rc(1236)
def everyday_login(c, b):
    return earn(c, "1236")


@rc(1091)
def push_switches(c, b):
    sw = c.user.setdefault("pushswitches", {})
    return {"modellist": [{"modelid": m, "pushswitch": sw.get(m, 1)} for m in c.db["pushmodels"]]}


@rc(1092)
def push_switch_set(c, b):
    if b.get("modelid") not in c.db["pushmodels"]:
        raise Fail("109201", "没有这个推送项")
    c.user.setdefault("pushswitches", {})[b["modelid"]] = num(b.get("pushswitch"))
    return None


# ---------------------------------------------------------------------- teacher archives

def teacher_classes(c, teacher):
    return [c.st.klass(cid) for cid in teacher.get("classids", []) if c.st.klass(cid)]


@rc(1005)
def teacher_archive(c, b):
    t = c.st.user(b.get("userid") or c.uid)
    if t is None:
        raise Fail("100501", "没有这位老师")
    return {k: t.get(k, "") for k in ("pictureurl", "graduate", "profile", "honour", "truename", "phone", "presencepics",
                                      "gender", "birthday")}


@rc(1006)
def teacher_presence(c, b):
    c.user["presencepics"] = b.get("presence", "")
    return earn(c, "1006")


@rc(1007)
def teacher_archive_save(c, b):
    for k in ("pictureurl", "graduate", "profile", "honour"):
        if k in b:
            c.user[k] = b[k]
    return earn(c, "1007")


@rc(1173, 1174)
def teacher_field(c, b):
    field = "birthday" if c.reqcode == "1173" else "gender"
    if str(b.get("teacherid", c.uid)) != c.uid:
        raise Fail("403", "只能修改自己的资料")
    c.user[field] = b.get(field)
    return earn(c, c.reqcode)


@rc(1172)
def teacher_card(c, b):
    card = str(b.get("cardnumber", "")).strip()
    if not card:
        raise Fail("117201", "请输入卡号")
    owner = c.st.find("users", "cardnumber", card)
    if owner and owner["userid"] != c.uid:
        raise Fail("117202", "该卡已被绑定")
    c.user["cardnumber"] = card
    return None


@rc(1213, 1233)
def level_info(c, b):
    u = c.st.user(b.get("userid") or b.get("teacherid") or c.uid) or c.user
    level = level_of(c, u)
    today_points = sum(r["integral"] for r in u.get("scorelog", []) if r["time"][:10] == day() and r["integral"] > 0)
    rgb = ",".join(str(int(level["color"].split(",")[0].lstrip("#")[i:i + 2], 16)) for i in (0, 2, 4))
    return {"levelname": level["name"], "color": rgb, "score": u.get("score", 0), "exp": u.get("exp", 0),
            "luckynum": u.get("score", 0) // 100, "luckytext": "可抽奖{}次（每100积分一次）",
            "mallpic": c.db["settings"]["mallpic"], "taskscore": today_points,
            "taskscoreremark": "今日已获得{}积分"}


@rc(1240)
def lucky_records(c, b):
    rows = [r for r in c.db["luckyrecords"] if r["userid"] == c.uid]
    return {"showluckyrecord": 1 if rows else 0, "crecordurl": c.st.url("/page/luckrecords?"),
            "luckyrecordlist": [{k: r[k] for k in ("name", "phone", "email", "company")} for r in rows]}


@rc(1243)
def score_task(c, b):
    code = str(b.get("tasktype", ""))
    task = c.db["tasks"].get(code)
    if not task:
        return None
    times = c.user.get("taskcounts", {}).get(day() + ":" + code, 0)
    return {"integral": {"status": 1 if times < task["limit"] else 0, "type": 1, "taskname": task["taskname"],
                         "times": times, "addtype": 0, "ratio": 1, "integral": task["integral"], "unit": "积分",
                         "showflag": 1, "showcount": times, "toastcount": times}}


@rc(1229)
def share_message(c, b):
    c.db.setdefault("shares", []).append({"userid": c.uid, "shareurl": b.get("shareurl", ""),
                                          "shareto": b.get("shareto"), "sharetype": b.get("sharetype"), "time": stamp()})
    # A growth record's share page (/page/share?pid=N) counts as a share of that album (1212).
    m = re.search(r"/page/share\?(?:.*&)?pid=(\d+)", str(b.get("shareurl", "")))
    a = c.st.find("albums", "pid", int(m.group(1))) if m else None
    if a is not None and not a.get("deleted"):
        a.setdefault("shares", []).append({"userid": c.uid, "type": num(b.get("shareto")), "time": stamp()})
    return earn(c, "1229")


# ------------------------------------------------------------------- classes and babies

def class_row(c, k, **extra):
    row = {"gradeid": k["gradeid"], "gradename": k["gradename"], "classid": k["classid"], "classname": k["classname"]}
    row.update(extra)
    return row


@rc(1062, 1149)
def class_list(c, b):
    return {"classlist": [class_row(c, k) for k in c.my_classes()]}


def baby_row(c, bb):
    k = c.st.klass(bb["classid"]) or {}
    return {"babyid": bb["babyid"], "babyname": bb["babyname"], "babypic": bb.get("babypic", ""),
            "groupid": bb.get("groupid", ""), "classid": bb["classid"], "gradeid": k.get("gradeid", ""),
            "gradename": k.get("gradename", ""), "classname": k.get("classname", "")}


@rc(1063, 1238)
def baby_list(c, b):
    ids = [str(b["classid"])] if b.get("classid") else [k["classid"] for k in c.my_classes()]
    return {"babylist": [baby_row(c, bb) for bb in c.class_babies(ids)]}


def parents_of(c, bb):
    return [c.st.user(p) for p in bb.get("parents", []) if c.st.user(p)]


@rc(1110)
def baby_parents(c, b):
    bb = c.st.baby(b.get("userid"))
    if bb is None:
        raise Fail("111001", "没有这个宝宝")
    return {"parentlist": [{"truename": p["truename"], "relation": p.get("relation", ""), "phone": p["phone"]}
                           for p in parents_of(c, bb)]}


@rc(1038)
def parent_detail(c, b):
    p = c.st.user(b.get("userid"))
    bb = c.st.baby(b.get("childid")) if b.get("childid") else None
    if p is None or p["type"] != "parent" or (bb and p["userid"] not in bb.get("parents", [])):
        raise Fail("103802", "该家长已不在班级中")
    bb = bb or c.st.baby((p.get("babyids") or [""])[0]) or {}
    return {"userid": p["userid"], "truename": p["truename"], "nickname": p.get("nickname", ""),
            "relation": p.get("relation", ""), "headpic": p.get("headpic", ""), "iscontact": p.get("iscontact", 0),
            "phone": p["phone"], "typeid": p.get("typeid", ""), "babyname": bb.get("babyname", ""),
            "groupid": b.get("groupid") or bb.get("groupid", "")}


# ----------------------------------------------------------------------------- enrollment

def enrolled_baby(c, bb):
    row = baby_row(c, bb)
    row.update({"birthday": bb.get("birthday", ""), "babysex": bb.get("babysex", 0), "regtime": bb.get("regtime", ""),
                "candel": 1 if bb.get("enrolledby") == c.uid else 0, "parents": []})
    for p in parents_of(c, bb):
        row["parents"].append({"parentid": p["userid"], "typeid": p.get("typeid", ""), "headpic": p.get("headpic", ""),
                               "truename": p["truename"], "phone": p["phone"], "cardname": p.get("cardname", ""),
                               "cardno": p.get("cardno", ""), "iscontact": p.get("iscontact", 0)})
    return row


def save_parents(c, bb, parents):
    ids = []
    for item in parents:
        if not isinstance(item, dict) or not (item.get("phone") or item.get("truename")):
            continue
        p = c.st.user(item.get("parentid")) if item.get("parentid") else None
        if p is None and item.get("phone"):
            p = c.st.find("users", "account", item["phone"])
        if p is None:
            p = {"userid": str(c.st.next_id("user")), "type": "parent", "account": item.get("phone", ""),
                 "password": md5(str(item.get("phone", ""))[-6:]), "schools": {c.sess["schoolid"]: "parent"},
                 "phonechecked": False, "babyids": []}
            c.db["users"].append(p)
        for k in ("truename", "phone", "typeid", "headpic", "cardname", "cardno", "iscontact"):
            if k in item:
                p[k] = item[k]
        p["relation"] = next((i["typename"] for i in c.db["identities"] if i["typeid"] == str(p.get("typeid", ""))),
                             p.get("relation", ""))
        if bb["babyid"] not in p.setdefault("babyids", []):
            p["babyids"].append(bb["babyid"])
        ids.append(p["userid"])
    bb["parents"] = ids


@rc(1141, 1143)
def enroll(c, b):
    k = c.st.klass(b.get("classid"))
    if k is None or k["schoolid"] != c.sess["schoolid"]:
        raise Fail("114102", "请选择班级")
    if not str(b.get("babyname", "")).strip():
        raise Fail("114103", "请填写宝宝姓名")
    bb = c.st.baby(b.get("babyid")) if b.get("babyid") else None
    code = OK
    if bb is None:
        same = [x for x in c.class_babies([k["classid"]]) if x["babyname"] == b["babyname"]
                and x.get("birthday", "") == b.get("birthday", "")]
        if same:
            bb, code = same[0], "114101"
        else:
            bb = {"babyid": str(c.st.next_id("baby")), "regtime": stamp(), "enrolledby": c.uid, "groupid": ""}
            c.db["babies"].append(bb)
    elif bb.get("enrolledby") not in (None, c.uid) and c.role != "leader":
        raise Fail("403", "只能修改自己录入的宝宝")
    if code == OK:
        for key in ("babyname", "babypic", "birthday", "babysex"):
            if key in b:
                bb[key] = b[key]
        bb["classid"] = k["classid"]
        # An update (1143) sends only the parents added or changed on the change screen.
        keep = bb.get("parents", []) if c.reqcode == "1143" else []
        save_parents(c, bb, listify(b.get("parents")))
        bb["parents"] = keep + [p for p in bb["parents"] if p not in keep]
        if not bb.get("groupid"):
            gid = "F%s" % bb["babyid"]
            bb["groupid"] = gid
            c.db["groups"].append({"groupid": gid, "groupname": bb["babyname"] + "的家庭", "grouppic": bb.get("babypic", ""),
                                   "type": "family", "schoolid": k["schoolid"], "classid": k["classid"],
                                   "babyid": bb["babyid"], "members": bb["parents"] + k.get("teacherids", [])})
    if code != OK:
        raise Fail(code, "该宝宝已录入", {"babyid": bb["babyid"]})
    return {"babyid": bb["babyid"]}


@rc(1142)
def enroll_query(c, b):
    bb = c.st.baby(b.get("babyid"))
    if bb is None or bb.get("deleted"):
        raise Fail("114201", "没有这个宝宝")
    return enrolled_baby(c, bb)


@rc(1144)
def enroll_delete(c, b):
    bb = c.st.baby(b.get("babyid"))
    if bb is None or bb.get("deleted"):
        raise Fail("114401", "没有这个宝宝")
    if bb.get("enrolledby") != c.uid and c.role != "leader":
        raise Fail("403", "只能删除自己录入的宝宝")
    bb["deleted"] = True
    c.db["groups"] = [g for g in c.db["groups"] if not (g["type"] == "family" and g.get("babyid") == bb["babyid"])]
    return {"babyid": bb["babyid"]}


@rc(1145)
def enroll_list(c, b):
    mine = [bb for bb in c.db["babies"] if bb.get("enrolledby") == c.uid and not bb.get("deleted")]
    return {"babylist": [enrolled_baby(c, bb) for bb in mine]}


# ----------------------------------------------------------------- notices and activities

MSG_NAMES = {1: "通知", 2: "新闻", 3: "活动"}


def msg_babies(c, m):
    ids = [str(x) for x in listify(m.get("sendobjarray"))]
    if m.get("sendobjtype") == 3:
        return [bb for bb in c.db["babies"] if bb["babyid"] in ids and not bb.get("deleted")]
    if not ids:
        ids = [k["classid"] for k in c.db["classes"] if k["schoolid"] == m["schoolid"]]
    return c.class_babies(ids)


def msg_classids(c, m):
    if m.get("sendobjtype") == 3:
        return sorted({bb["classid"] for bb in msg_babies(c, m)})
    return [str(x) for x in listify(m.get("sendobjarray"))] or \
        [k["classid"] for k in c.db["classes"] if k["schoolid"] == m["schoolid"]]


def visible_messages(c, include_unpublished=False):
    mine = {k["classid"] for k in c.my_classes()}
    rows = []
    for m in c.db["messages"]:
        if m["schoolid"] != c.sess["schoolid"] or m.get("deleted"):
            continue
        own = m["publisherid"] == c.uid
        if not own and m["status"] != 2 and not include_unpublished:
            continue
        if own or c.role == "leader" or mine & set(msg_classids(c, m)):
            rows.append(m)
    return sorted(rows, key=lambda m: -m["msgid"])


def msg(c, msgid):
    for m in c.db["messages"]:
        if m["msgid"] == num(msgid) and not m.get("deleted") and m["schoolid"] == c.sess["schoolid"]:
            return m
    raise Fail("109901", "该消息已被删除")


def publisher_name(c, m):
    p = c.st.user(m["publisherid"])
    return p["truename"] if p else ""


def msg_row(c, m):
    row = {"msgid": m["msgid"], "msgtype": m["msgtype"], "title": m["title"], "txtcontent": m["content"],
           "pics": ",".join(listify(m.get("images"))), "createtime": m["createtime"], "publisher": publisher_name(c, m),
           "hasread": 1 if c.uid in m.get("reads", {}) else 0, "editable": 1 if m["publisherid"] == c.uid else 0,
           "status": m["status"]}
    if m["msgtype"] == 3:
        babies = msg_babies(c, m)
        row.update({"timestart": m.get("starttime", ""), "timeend": m.get("endtime", ""),
                    "cntapply": len([bb for bb in babies if baby_applied(c, m, bb)]),
                    "cntunread": len([bb for bb in babies if not baby_read(c, m, bb)])})
    return row


def baby_read(c, m, bb):
    return any(p in m.get("reads", {}) for p in bb.get("parents", []))


def baby_applied(c, m, bb):
    return any(p in m.get("applies", {}) for p in bb.get("parents", []))


def needs_audit(c, msgtype):
    a = c.school.setdefault("audit", {}).get(str(msgtype))
    return bool(c.role != "leader" and a and a.get("switch") and a.get("teachers", {}).get(c.uid, 1))


@rc(1095)
def message_list(c, b):
    mt = num(b.get("msgtype"))
    rows, cursor = cursor_page([m for m in visible_messages(c) if m["msgtype"] == mt], "msgid",
                               b.get("number"), b.get("selindex"))
    return {"msglist": [msg_row(c, m) for m in rows], "selindex": cursor}


def save_message(c, b, m):
    mt = num(b.get("msgtype"))
    if mt not in MSG_NAMES:
        raise Fail("109601", "消息类型不正确")
    if not str(b.get("title", "")).strip():
        raise Fail("109602", "请填写标题")
    m.update({"msgtype": mt, "title": b["title"], "content": b.get("content", ""),
              "images": [str(x) for x in listify(b.get("images"))], "sendobjtype": num(b.get("sendobjtype")),
              "sendobjarray": [str(x) for x in listify(b.get("sendobjarray")) if str(x)], "sendsmstime": b.get("sendsmstime", ""),
              "isinputregcount": num(b.get("isinputregcount")), "linkman": b.get("linkman", ""),
              "phone": b.get("phone", ""), "starttime": b.get("starttime", ""), "endtime": b.get("endtime", ""),
              "sendfunction": b.get("sendfunction", ""), "functiontext": b.get("functiontext", ""),
              "status": 1 if needs_audit(c, mt) else 2})
    return m, ("已提交，等待园长审核" if m["status"] == 1 else "")


@rc(1096)
def message_publish(c, b):
    m = {"msgid": c.st.next_id("msg"), "schoolid": c.sess["schoolid"], "publisherid": c.uid,
         "createtime": stamp(), "reads": {}, "applies": {}}
    m, status = save_message(c, b, m)
    c.db["messages"].append(m)
    return None, status


@rc(1097)
def message_edit(c, b):
    m = msg(c, b.get("msgid"))
    if m["publisherid"] != c.uid and c.role != "leader":
        raise Fail("403", "只能修改自己发布的消息")
    m, status = save_message(c, b, m)
    return None, status


@rc(1098)
def message_delete(c, b):
    m = msg(c, b.get("msgid"))
    if m["publisherid"] != c.uid and c.role != "leader":
        raise Fail("403", "只能删除自己发布的消息")
    m["deleted"] = True
    return None


@rc(1027)
def message_type_read(c, b):
    # resets the module's unread count for the type: the messages the user has now no longer
    # count (unread()); each stays unread, and marked new, until the user reads it
    mt = num(b.get("msgtype"))
    c.user.setdefault("unreadreset", {})[str(mt)] = [m["msgid"] for m in visible_messages(c) if m["msgtype"] == mt]
    return None


@rc(1135)
def message_remind(c, b):
    # a reminder to read the message, to a parent (userType 0, byorschid the baby) or a teacher
    # (userType 1, byorschid the school); the read detail offers it again a day later
    m = msg(c, b.get("msgId"))
    m.setdefault("reminds", {})[str(b.get("userId") or "")] = stamp()
    return None


@rc(1099)
def message_teacher_detail(c, b):
    m = msg(c, b.get("msgid"))
    t = c.st.user(b.get("userid"))
    if t is None:
        raise Fail("109902", "没有这位老师")
    classes = teacher_classes(c, t)
    read = m.get("reads", {}).get(t["userid"], "")
    return {"truename": t["truename"], "headpic": t.get("headpic", ""), "phone": t["phone"],
            "gradenames": ",".join(sorted({k["gradename"] for k in classes})),
            "classnames": ",".join(k["classname"] for k in classes), "readtime": read, "status": 1 if read else 0,
            "remark": m.get("remarks", {}).get(t["userid"], ""), "comment": m.get("comments", {}).get(t["userid"], ""),
            "msgid": m["msgid"], "userid": t["userid"], "remindtime": m.get("reminds", {}).get(t["userid"], "")}


def msg_teachers(c, m):
    """The teachers of the classes a message went to."""
    classids = set(msg_classids(c, m))
    return [u for u in c.db["users"] if u["type"] == "teacher" and m["schoolid"] in u.get("schools", {})
            and classids & set(u.get("classids", []))]


def scoped_babies(c, m, b):
    babies = msg_babies(c, m)
    if b.get("querytype") == "CLASS" or (b.get("classid") and b.get("querytype") not in ("ALL", "")):
        babies = [bb for bb in babies if bb["classid"] == str(b.get("classid"))]
    return babies


def grid_paging(rows, b):
    """What a count grid (1100, 1102) sends back with its next load: selindex the number of pages,
    pageindex the page to ask for next."""
    number = num(b.get("number"), 20) or 20
    return {"selindex": (len(rows) + number - 1) // number, "pageindex": max(num(b.get("pageindex"), 1), 1) + 1}


@rc(1100)
def message_reads(c, b):
    m = msg(c, b.get("msgid"))
    status = num(b.get("status"), -1)
    if b.get("querytype") == "TEACHER":
        teachers = msg_teachers(c, m)
        reads = m.get("reads", {})
        rows = [t for t in teachers if status not in (0, 1) or (t["userid"] in reads) == (status == 1)]
        return {"total": len(teachers), "readcount": len([t for t in teachers if t["userid"] in reads]),
                "userlist": [{"userid": t["userid"], "truename": t["truename"], "headpic": t.get("headpic", ""),
                              "isread": 1 if t["userid"] in reads else 0, "isteacher": 1}
                             for t in page(rows, b.get("number"), b.get("pageindex"))], **grid_paging(rows, b)}
    babies = scoped_babies(c, m, b)
    rows = [bb for bb in babies if status not in (0, 1) or baby_read(c, m, bb) == (status == 1)]
    return {"total": len(babies), "readcount": len([bb for bb in babies if baby_read(c, m, bb)]),
            "userlist": [{"userid": bb["babyid"], "truename": bb["babyname"], "headpic": bb.get("babypic", ""),
                          "isread": 1 if baby_read(c, m, bb) else 0, "isteacher": 0}
                         for bb in page(rows, b.get("number"), b.get("pageindex"))], **grid_paging(rows, b)}


@rc(1101)
def message_family_reads(c, b):
    m = msg(c, b.get("msgid"))
    bb = c.st.baby(b.get("userid"))
    if bb is None:
        raise Fail("110101", "没有这个宝宝")
    k = c.st.klass(bb["classid"]) or {}
    return {"babyname": bb["babyname"], "babypic": bb.get("babypic", ""), "gradename": k.get("gradename", ""),
            "classname": k.get("classname", ""),
            "parentlist": [{"userid": p["userid"], "truename": p["truename"], "headpic": p.get("headpic", ""),
                            "relation": p.get("relation", ""), "phone": p["phone"],
                            "isread": 1 if p["userid"] in m.get("reads", {}) else 0,
                            "readtime": m.get("reads", {}).get(p["userid"], ""), "msgid": m["msgid"],
                            "remindtime": m.get("reminds", {}).get(p["userid"], "")} for p in parents_of(c, bb)]}


@rc(1102)
def message_applies(c, b):
    m = msg(c, b.get("msgid"))
    babies = scoped_babies(c, m, b)
    status = num(b.get("status"), -1)
    rows = [bb for bb in babies if status not in (0, 1) or baby_applied(c, m, bb) == (status == 1)]
    return {"total": len(babies), "signupcount": len([bb for bb in babies if baby_applied(c, m, bb)]),
            "userlist": [{"userid": bb["babyid"], "truename": bb["babyname"], "headpic": bb.get("babypic", "")}
                         for bb in page(rows, b.get("number"), b.get("pageindex"))], **grid_paging(rows, b)}


@rc(1103)
def message_apply_detail(c, b):
    m = msg(c, b.get("msgid"))
    bb = c.st.baby(b.get("userid"))
    if bb is None:
        raise Fail("110301", "没有这个宝宝")
    k = c.st.klass(bb["classid"]) or {}
    applied = [p for p in parents_of(c, bb) if p["userid"] in m.get("applies", {})]
    p = (applied or parents_of(c, bb) or [{}])[0]
    return {"babyname": bb["babyname"], "babypic": bb.get("babypic", ""), "gradename": k.get("gradename", ""),
            "classname": k.get("classname", ""), "phone": p.get("phone", ""), "userid": p.get("userid", ""),
            "parentname": p.get("truename", ""), "parentpic": p.get("headpic", ""),
            "signuptime": m.get("applies", {}).get(p.get("userid"), ""), "groupid": bb.get("groupid", "")}


@rc(1104)
def message_for_edit(c, b):
    m = msg(c, b.get("msgid"))
    if m["sendobjtype"] == 3:
        objs = [{"id": bb["babyid"], "name": bb["babyname"], "pic": bb.get("babypic", "")} for bb in msg_babies(c, m)]
    else:
        objs = [{"id": k["classid"], "name": k["classname"], "pic": ""}
                for k in (c.st.klass(x) for x in m.get("sendobjarray", [])) if k]
    return {"title": m["title"], "content": m["content"], "images": listify(m.get("images")),
            "sendobjtype": m["sendobjtype"], "sendobjarray": objs, "sendsmstime": m.get("sendsmstime", ""),
            "isinputregcount": m.get("isinputregcount", 0), "linkman": m.get("linkman", ""),
            "phone": m.get("phone", ""), "starttime": m.get("starttime", ""), "endtime": m.get("endtime", "")}


def query_filter(c, rows, querytype, queryid):
    if querytype == "CLASS" and queryid:
        return [m for m in rows if str(queryid) in msg_classids(c, m)]
    return rows


@rc(1105)
def message_dynamics(c, b):
    status = num(b.get("status"))
    rows = query_filter(c, visible_messages(c, include_unpublished=True), b.get("querytype"), b.get("queryid"))
    if c.role == "leader":
        rows += [m for m in c.db["messages"] if m["schoolid"] == c.sess["schoolid"] and not m.get("deleted")
                 and m["status"] != 2 and m not in rows]
        rows.sort(key=lambda m: -m["msgid"])
    rows = [m for m in rows if status == 0 or m["status"] == status]
    rows, cursor = cursor_page(rows, "msgid", b.get("number"), b.get("selindex"))
    return {"msglist": [msg_row(c, m) for m in rows], "selindex": cursor}


@rc(1109)
def message_mine(c, b):
    rows = [m for m in visible_messages(c, include_unpublished=True) if m["publisherid"] == c.uid]
    rows, cursor = cursor_page(rows, "msgid", b.get("number"), b.get("selindex"))
    return {"msglist": [msg_row(c, m) for m in rows], "selindex": cursor}


@rc(1115)
def message_audit(c, b):
    if c.role != "leader":
        raise Fail("403", "只有园长可以审核")
    m = msg(c, b.get("msgid"))
    m["status"] = 2 if num(b.get("ispass")) == 1 else 3
    return None


def audit_types(c):
    return [("1", "通知"), ("2", "新闻"), ("3", "活动")]


def switch_page(c, t, types):
    audit = c.school.setdefault("audit", {})
    k = teacher_classes(c, t)
    rows = [{"msgtype": num(mt, mt), "name": name,
             "switch": audit.get(mt, {}).get("teachers", {}).get(t["userid"], 1) if audit.get(mt, {}).get("switch") else 0}
            for mt, name in types]
    return {"truename": t["truename"], "phone": t["phone"], "headpic": t.get("headpic", ""),
            "gradename": ",".join(sorted({x["gradename"] for x in k})), "classname": ",".join(x["classname"] for x in k),
            "switch": 1 if any(r["switch"] for r in rows) else 0, "msgtypelist": rows}


@rc(1106)
def message_clear(c, b):
    for m in query_filter(c, visible_messages(c), b.get("querytype"), b.get("queryid")):
        m.setdefault("reads", {}).setdefault(c.uid, stamp())
    return switch_page(c, c.user, audit_types(c))


@rc(1108)
def audit_teacher(c, b):
    t = c.st.user(b.get("teacherid"))
    if t is None:
        raise Fail("110801", "没有这位老师")
    return switch_page(c, t, audit_types(c))


@rc(1181)
def audit_teacher_type(c, b):
    t = c.st.user(b.get("teacherid"))
    if t is None:
        raise Fail("118101", "没有这位老师")
    mt = str(b.get("msgtype", "MS1003"))
    return switch_page(c, t, [(mt, c.db["audittypes"].get(mt, mt))])


def school_teachers(c):
    sid = c.sess["schoolid"]
    return [u for u in c.db["users"] if u["type"] == "teacher" and u.get("schools", {}).get(sid) == "teacher"]


def audit_set_page(c, types):
    audit = c.school.setdefault("audit", {})
    rows = []
    for t in school_teachers(c):
        on = [name for mt, name in types if audit.get(mt, {}).get("switch") and audit[mt].get("teachers", {}).get(t["userid"], 1)]
        k = teacher_classes(c, t)
        rows.append({"teacherid": t["userid"], "truename": t["truename"], "phone": t["phone"],
                     "headpic": t.get("headpic", ""), "classname": ",".join(x["classname"] for x in k),
                     "audittypes": "\u3000".join(on), "switch": 1 if on else 0})
    return {"switch": 1 if any(audit.get(mt, {}).get("switch") for mt, _ in types) else 0, "teacherlist": rows}


@rc(1107)
def audit_set(c, b):
    return audit_set_page(c, audit_types(c))


@rc(1178)
def audit_set_type(c, b):
    mt = str(b.get("msgtype", "MS1003"))
    return audit_set_page(c, [(mt, c.db["audittypes"].get(mt, mt))])


def require_leader(c):
    if c.role != "leader":
        raise Fail("403", "只有园长可以设置审核")


@rc(1113, 1179)
def audit_school_switch(c, b):
    require_leader(c)
    types = [mt for mt, _ in audit_types(c)] if c.reqcode == "1113" else [str(b.get("msgtype", "MS1003"))]
    for mt in types:
        c.school.setdefault("audit", {}).setdefault(mt, {"teachers": {}})["switch"] = num(b.get("switch"))
    return None


@rc(1114, 1180)
def audit_teacher_switch(c, b):
    require_leader(c)
    if c.st.user(b.get("teacherid")) is None:
        raise Fail("111401", "没有这位老师")
    a = c.school.setdefault("audit", {}).setdefault(str(b.get("msgtype", "MS1003")), {"switch": 1, "teachers": {}})
    a.setdefault("teachers", {})[str(b["teacherid"])] = num(b.get("switch"))
    return None


@rc(1117)
def message_menu(c, b):
    rows = [{"gradeid": "", "gradename": "", "classid": "ALL", "classname": "全部", "ismenu": 1}]
    if num(b.get("reqtype")) == 0:
        # the read statistics also count the teachers a notice went to (the page's teacheryuedutj:)
        rows.append({"gradeid": "", "gradename": "", "classid": "TEACHER", "classname": "老师", "ismenu": 1})
    return {"classlist": rows + [class_row(c, k, ismenu=0) for k in c.my_classes()]}


@rc(1169)
def unread_counts(c, b):
    rows = []
    for item in listify(b.get("msgtypelist")):
        mt = num(item.get("msgtype") if isinstance(item, dict) else item)
        if mt in MSG_NAMES:
            count = unread(c, mt)
        elif mt == 14:
            count = len([p for p in c.db["pickups"] if p["schoolid"] == c.sess["schoolid"] and p["status"] != 2])
        elif mt == 17:
            count = len([s for s in c.db["signs"] if s["schoolid"] == c.sess["schoolid"] and s["signtime"][:10] == day()])
        else:
            count = 0
        rows.append({"msgtype": mt, "count": count})
    return {"msgtypelist": rows}


# ------------------------------------------------------------------------------ sign-ins

@rc(1086)
def sign_month(c, b):
    month, bid, who = str(b.get("date", day()))[:7], str(b.get("childid")), lambda uid: c.st.user(uid) or {}
    rows = [dict(s, signer=who(s.get("userid")).get("truename", ""), signerpic=who(s.get("userid")).get("headpic", ""))
            for s in c.db["signs"] if s["babyid"] == bid and s["signtime"][:7] == month]
    # the baby's pick-ups: leaving, with the photo taken (1077 img), confirmed at alttime
    rows += [{"recordtype": 3, "direction": 1, "signtime": p["createtime"], "alttime": p.get("confirmtime", ""),
              "signpic": p.get("img", ""), "signer": p.get("pickupmsg", ""),
              "signerpic": who(p.get("parentid") or p.get("userid")).get("headpic", "")}
             for p in c.db["pickups"] if p["babyid"] == bid and p["createtime"][:7] == month]
    return {"signlist": [{k: s.get(k, "") for k in ("recordtype", "direction", "state", "kind", "signtime", "alttime",
                                                     "signpic", "signerpic", "signer")}
                         for s in sorted(rows, key=lambda s: s["signtime"])]}


def signed_today(c, bb, by):
    return any(s["babyid"] == bb["babyid"] and s["signtime"][:10] == day() and s.get("direction", 0) == 0
               and (s.get("by") == "teacher") == (by == "teacher") for s in c.db["signs"])


@rc(1087)
def sign_class_today(c, b):
    return {"babylist": [{"babyid": bb["babyid"], "babyname": bb["babyname"], "babypic": bb.get("babypic", ""),
                          "teachersign": 1 if signed_today(c, bb, "teacher") else 0,
                          "selfsign": 1 if signed_today(c, bb, "family") else 0}
                         for bb in c.class_babies([str(b.get("classid"))])]}


@rc(1088)
def sign_manual(c, b):
    ids = [str(i.get("babyid") if isinstance(i, dict) else i) for i in listify(b.get("babyidlist"))]
    if b.get("babyid"):
        ids.append(str(b["babyid"]))
    done = []
    for bid in ids:
        bb = c.st.baby(bid)
        if bb is None or bid in done:
            continue
        c.db["signs"].append({"signid": c.st.next_id("sign"), "babyid": bid, "classid": bb["classid"],
                              "schoolid": c.sess["schoolid"], "recordtype": 1, "direction": 1 if num(b.get("type")) else 0,
                              "state": 1, "kind": 0, "signtime": stamp(), "alttime": "", "by": "teacher",
                              "signpic": "", "userid": c.uid})
        done.append(bid)
    return {"babyidlist": done}


@rc(1089)
def sign_class_month(c, b):
    month = str(b.get("mouth", day()))[:7]
    rows = []
    for bb in c.class_babies([str(b.get("classid"))]):
        days = {s["signtime"][:10] for s in c.db["signs"] if s["babyid"] == bb["babyid"]
                and s["signtime"][:7] == month and s.get("direction", 0) == 0}
        rows.append({"babyid": bb["babyid"], "babyname": bb["babyname"], "babypic": bb.get("babypic", ""),
                     "signdays": len(days)})
    return {"babylist": rows}


@rc(1090)
def sign_range(c, b):
    times = [s["signtime"] for s in c.db["signs"] if s["schoolid"] == c.sess["schoolid"]]
    return {"startdate": min(times)[:10] if times else day(), "enddate": day()}


def sign_row(c, s, person, name, pic, k):
    parent = c.st.user(s.get("userid")) if s.get("by") == "family" else None
    return {"babyid": person, "babyname": name, "babypic": pic, "gradename": k.get("gradename", ""),
            "classname": k.get("classname", ""), "parentname": parent["truename"] if parent else "",
            "relation": parent.get("relation", "") if parent else "", "createtime": s["signtime"],
            "timetip": s["signtime"][11:16], "type": s.get("direction", 0), "signpic": s.get("signpic", ""),
            "parentpic": parent.get("headpic", "") if parent else "", "parentpic2": "",
            "isnew": 1 if s["signtime"][:10] == day() else 0, "visible": 1, "signid": s["signid"]}


@rc(1093)
def sign_messages(c, b):
    classes = {k["classid"] for k in c.my_classes()}
    rows = sorted([s for s in c.db["signs"] if s["classid"] in classes], key=lambda s: -s["signid"])
    rows, cursor = cursor_page(rows, "signid", b.get("number") or 20, b.get("selindex"))
    out = []
    for s in rows:
        bb = c.st.baby(s["babyid"]) or {}
        out.append(sign_row(c, s, s["babyid"], bb.get("babyname", ""), bb.get("babypic", ""), c.st.klass(s["classid"]) or {}))
    return {"signlist": out, "selindex": cursor, "pageindex": num(b.get("pageindex"), 1)}


@rc(1228)
def teacher_sign_messages(c, b):
    sid = str(b.get("schoolid") or c.sess["schoolid"])
    rows = sorted([s for s in c.db["teachersigns"] if s["schoolid"] == sid], key=lambda s: -s["signid"])
    rows, cursor = cursor_page(rows, "signid", b.get("number") or 20, b.get("selindex"))
    out = []
    for s in rows:
        t = c.st.user(s["userid"]) or {}
        k = (teacher_classes(c, t) or [{}])[0] if t else {}
        row = sign_row(c, dict(s, by="machine"), s["userid"], t.get("truename", ""), t.get("headpic", ""), k)
        out.append(row)
    return {"signlist": out, "selindex": cursor, "pageindex": num(b.get("pageindex"), 1)}


@rc(1209)
def sign_frequency(c, b):
    return {"frequency": c.st.setting("signfrequency")}


@rc(1160)
def qrcode_device(c, b):
    if not b.get("qrcode") or not b.get("deviceid"):
        raise Fail("116001", "二维码无效")
    c.db.setdefault("devices", {})[str(b["deviceid"])] = {"qrcode": b["qrcode"], "teacherid": b.get("teacherid") or c.uid,
                                                          "schoolid": c.sess["schoolid"], "time": stamp()}
    c.db["teachersigns"].append({"signid": c.st.next_id("sign"), "userid": c.uid, "schoolid": c.sess["schoolid"],
                                 "signtime": stamp(), "direction": 0, "signpic": ""})
    return None


# ------------------------------------------------------------------------------- pick-ups

@rc(1078)
def pickup_list(c, b):
    sid = str(b.get("schoolid") or c.sess["schoolid"])
    classes = {k["classid"] for k in c.my_classes()}
    status = num(b.get("status"))
    rows = sorted([p for p in c.db["pickups"] if p["schoolid"] == sid and p["classid"] in classes
                   and (status == 0 or p["status"] == status)], key=lambda p: -p["pickupid"])
    total = len(rows)
    rows, cursor = cursor_page(rows, "pickupid", b.get("number"), b.get("selindex"))
    out = []
    for p in rows:
        bb, k, parent = c.st.baby(p["babyid"]) or {}, c.st.klass(p["classid"]) or {}, c.st.user(p.get("parentid")) or {}
        out.append({"pickupid": p["pickupid"], "babyid": p["babyid"], "babyname": bb.get("babyname", ""),
                    "babypic": bb.get("babypic", ""), "gradename": k.get("gradename", ""), "classname": k.get("classname", ""),
                    "createtime": p["createtime"], "img": p.get("img", ""), "status": p["status"], "remind": p.get("remind", 0),
                    "pickuptype": p.get("pickuptype", 1), "parentpic": parent.get("headpic", ""),
                    "pickupmsg": p.get("pickupmsg", ""), "confirmtime": p.get("confirmtime", "")})
    return {"pickuplist": out, "selindex": cursor, "pagecount": (total + 19) // 20}


@rc(1077)
def pickup_add(c, b):
    bb = c.st.baby(b.get("childid"))
    if bb is None:
        raise Fail("107701", "没有这个宝宝")
    c.db["pickups"].append({"pickupid": c.st.next_id("pickup"), "babyid": bb["babyid"], "classid": bb["classid"],
                            "schoolid": c.sess["schoolid"], "createtime": stamp(), "img": b.get("img", ""), "status": 1,
                            "remind": 0, "pickuptype": 2, "parentid": "", "userid": c.uid,
                            "pickupmsg": "%s登记接送" % c.user["truename"], "confirmtime": ""})
    return None


def pickup(c, pid):
    p = c.st.find("pickups", "pickupid", pid)
    if p is None:
        raise Fail("107901", "没有这条接送记录")
    return p


@rc(1079)
def pickup_confirm(c, b):
    p = pickup(c, b.get("pickupid"))
    if p["status"] == 2:
        raise Fail("107902", "已确认过")
    p.update({"status": 2, "confirmtime": stamp(), "confirmedby": c.uid})
    return None


@rc(1081)
def pickup_remind(c, b):
    p = pickup(c, b.get("pickupid"))
    p["remind"] = p.get("remind", 0) + 1
    return None


# --------------------------------------------------------------------- courses and recipes

def week_of(date_text):
    t = to_epoch(date_text)
    monday = t - time.localtime(t).tm_wday * 86400
    return [day(monday + i * 86400 + 7200) for i in range(7)]


def course(c, cid):
    k = c.st.klass(cid)
    if k is None:
        raise Fail("118301", "没有这个班级")
    return c.db["courses"].setdefault(k["classid"], {"version": 1, "currentmode": 1, "imageurl": "", "starttime": "",
                                                     "endtime": "", "days": {}})


def can_edit_class(c, cid):
    return c.role == "leader" or str(cid) in c.user.get("classids", [])


def course_reply(c, plan, cid, dates):
    days = plan["days"]
    return {"version": plan["version"], "canedit": 1 if can_edit_class(c, cid) else 0,
            "cancopy": 1 if any(d in days for d in week_of(day(to_epoch(dates[0]) - 7 * 86400))) else 0,
            "currentdate": day(), "currentmode": plan["currentmode"], "imageurl": plan["imageurl"],
            "starttime": plan["starttime"], "endtime": plan["endtime"],
            "textinfolist": [dict(days.get(d, {"id": 0, "amcontent": "", "pmcontent": ""}), date=d) for d in dates]}


@rc(1183, 1185, 1186)
def course_plan(c, b):
    return course_reply(c, course(c, b.get("classid")), b.get("classid"), week_of(day()))


@rc(1184)
def course_week(c, b):
    return course_reply(c, course(c, b.get("classid")), b.get("classid"), week_of(str(b.get("startdate") or day())))


def check_version(c, plan, b, code):
    if "classid" in b:
        allowed = can_edit_class(c, b.get("classid"))
    else:
        allowed = c.role == "leader" or c.user.get("canrecipe")
    if not allowed:
        raise Fail("403", "没有编辑权限")
    if num(b.get("version"), -1) != plan["version"]:
        raise Fail(code, "内容已被他人修改，请刷新后再编辑")
    plan["version"] += 1


@rc(1187)
def course_picture(c, b):
    plan = course(c, b.get("classid"))
    check_version(c, plan, b, "118701")
    plan.update({"currentmode": 2, "imageurl": b.get("imgurl", ""), "starttime": b.get("starttime", ""),
                 "endtime": b.get("endtime", "")})
    return {"version": plan["version"]}


@rc(1188)
def course_text(c, b):
    plan = course(c, b.get("classid"))
    check_version(c, plan, b, "118801")
    for item in listify(b.get("textinfolist")):
        if isinstance(item, dict) and item.get("date"):
            plan["days"][item["date"][:10]] = {"id": num(item.get("id")) or c.st.next_id("course"),
                                               "amcontent": item.get("amcontent", ""), "pmcontent": item.get("pmcontent", "")}
    plan["currentmode"] = 1
    return {"version": plan["version"]}


def copy_week(days, startdate, new_id):
    target = week_of(startdate)
    source = week_of(day(to_epoch(target[0]) - 7 * 86400))
    copied = 0
    for s, t in zip(source, target):
        if s in days:
            days[t] = dict(copy.deepcopy(days[s]), id=new_id())
            copied += 1
    if not copied:
        raise Fail("118901", "上周没有可复制的内容")


@rc(1189)
def course_copy(c, b):
    plan = course(c, b.get("classid"))
    if not can_edit_class(c, b.get("classid")):
        raise Fail("403", "没有编辑权限")
    copy_week(plan["days"], str(b.get("startdate") or day()), lambda: c.st.next_id("course"))
    plan["version"] += 1
    return None


def recipe(c):
    return c.db["recipes"].setdefault(c.sess["schoolid"], {"version": 1, "currentmode": 1, "imageurl": "", "starttime": "", "endtime": "",
                                                           "days": {}})


def recipe_reply(c, dates):
    plan = recipe(c)
    days = [dict(plan["days"].get(d, {"id": 0, "contentlist": []}), date=d) for d in dates]
    return {"version": plan["version"], "canedit": 1 if c.role == "leader" or c.user.get("canrecipe") else 0,
            "cancopy": 1 if any(d in plan["days"] for d in week_of(day(to_epoch(dates[0]) - 7 * 86400))) else 0,
            "currentdate": day(), "currentmode": plan.get("currentmode", 1), "imageurl": plan["imageurl"],
            "startime": plan["starttime"], "endtime": plan["endtime"],
            "recipelist": days, "textinfolist": days}


@rc(1190, 1192, 1193)
def recipe_plan(c, b):
    return recipe_reply(c, week_of(day()))


@rc(1191)
def recipe_week(c, b):
    return recipe_reply(c, week_of(str(b.get("startdate") or day())))


@rc(1194)
def recipe_picture(c, b):
    plan = recipe(c)
    check_version(c, plan, b, "119401")
    plan.update({"currentmode": 2, "imageurl": b.get("imgurl", ""), "starttime": b.get("starttime", ""),
                 "endtime": b.get("endtime", "")})
    return {"version": plan["version"]}


@rc(1195)
def recipe_text(c, b):
    plan = recipe(c)
    check_version(c, plan, b, "119501")
    for item in listify(b.get("textinfolist")):
        if isinstance(item, dict) and item.get("date"):
            plan["days"][item["date"][:10]] = {"id": num(item.get("id")) or c.st.next_id("recipe"),
                                               "contentlist": [x for x in listify(item.get("contentlist")) if isinstance(x, dict)]}
    plan["currentmode"] = 1
    return {"version": plan["version"]}


@rc(1196)
def recipe_copy(c, b):
    if c.role != "leader" and not c.user.get("canrecipe"):
        raise Fail("403", "没有编辑权限")
    plan = recipe(c)
    copy_week(plan["days"], str(b.get("startdate") or day()), lambda: c.st.next_id("recipe"))
    plan["version"] += 1
    return None


# ----------------------------------------------------------------------- class albums

def album(c, pid):
    a = c.st.find("albums", "pid", num(pid))
    if a is None or a.get("deleted"):
        raise Fail("115201", "该记录已被删除")
    return a


def album_row(c, a):
    u = c.st.user(a["userid"]) or {}
    t = to_epoch(a["recordtime"][:10])
    born = min((to_epoch(bb["birthday"]) for bb in (c.st.baby(x) for x in a.get("childids", [])) if bb and bb.get("birthday")), default=t)
    names = lambda uid: (c.st.user(uid) or {}).get("truename", "")
    # kid is the album's id too: the app sends it back as "archivesid" (1152-1154).
    return {"pid": a["pid"], "kid": a["pid"], "deletable": 1 if a["userid"] == c.uid or c.role == "leader" else 0,
            "growupday": str(int((t - born) // 86400)), "lbltime": a["recordtime"][:10],
            "shareurl": c.st.url("/page/share?pid=%d" % a["pid"]), "week": "星期" + WEEKDAYS[time.localtime(t).tm_wday],
            "addlat": a.get("addlat", ""), "addlng": a.get("addlng", ""), "address": a.get("address", ""),
            "txtcontent": a.get("txtcontent", ""), "isdefault": a.get("isdefault", 0),
            "lookcount": sum(len(v) for v in a.get("looks", {}).values()), "sharecount": len(a.get("shares", [])),
            "imgs": a.get("imgs", ""), "lasttime": a.get("lasttime", a["addtime"]), "recordtime": a["recordtime"],
            "username": u.get("truename", ""), "userpic": u.get("headpic", ""), "recordtype": a.get("recordtype", 1),
            "videourl": a.get("videourl", ""), "state": a.get("state", 1),
            "commentlist": [dict(x, fromname=names(x["fromid"]), toname=names(x.get("toid", ""))) for x in a.get("comments", [])],
            "pointlist": [dict(x, fromname=names(x["fromid"])) for x in a.get("points", [])],
            "likelist": [dict(x, fromname=names(x["fromid"])) for x in a.get("points", [])]}


def album_page(c, b, rows):
    rows = sorted(rows, key=lambda a: (a["recordtime"], a["pid"]), reverse=True)
    size = num(b.get("pagesize"), 20) or 20
    start = max(num(b.get("pageno"), 1) - 1, 0) * size
    newest = rows[0] if rows else None
    return {"latest": {"tips": "", "time": newest.get("lasttime", newest["addtime"]) if newest else ""},
            "albumlist": [album_row(c, a) for a in rows[start:start + size]]}


def my_albums(c, classid=None):
    classes = {k["classid"] for k in c.my_classes()}
    if classid:
        classes &= {str(classid)}
    return [a for a in c.db["albums"] if not a.get("deleted") and a["schoolid"] == c.sess["schoolid"]
            and (classes & set(a.get("classids", [])) or a["userid"] == c.uid and not classid)]


@rc(1148)
def album_list(c, b):
    rows = [a for a in my_albums(c) if a.get("state", 1) == 1 or a["userid"] == c.uid]
    # New for the caller: the others' records published, commented or liked since the caller last
    # opened the new ones (LatestActivity); until then, since the caller's first look at the feed.
    looks = c.db.setdefault("albumlooks", {})
    key = "%s/%s" % (c.uid, c.sess["schoolid"])
    fresh = lambda since: [a for a in rows if a["userid"] != c.uid and a.get("lasttime", a["addtime"]) >= since]
    if "lastaccesstime" not in b:
        # The feed (RecordFragment): "latest" tells how many are new and from when; the tip hands
        # that time to LatestActivity.
        since = looks.setdefault(key, stamp())
        new = len(fresh(since))
        page = album_page(c, b, rows)
        page["latest"] = {"tips": "有%d条新动态" % new if new else "", "time": since}
        return page
    # LatestActivity: the new records since the time it was handed; they now count as seen.
    looks[key] = stamp()
    return album_page(c, b, fresh(str(b.get("lastaccesstime") or "")))


@rc(1198, 1199)
def album_list_state(c, b):
    # "state" asks for one review state (0 waiting, 1 passed, 2 refused: PostListAdapter marks 0 and 2)
    # or, with 3 (the album tab's first and default filter), for every state; a record not passed
    # is seen only by its author and the leaders.
    state = num(b.get("state"))
    classid = b.get("classid") if b.get("classid") != "ALL" else None  # the "全部" row of 1117
    rows = [a for a in my_albums(c, classid) if (state == 3 or a.get("state", 1) == state
            or state == 1 and a["userid"] == c.uid)
            and (a.get("state", 1) == 1 or a["userid"] == c.uid or c.role == "leader")]
    return album_page(c, b, rows)


@rc(1151)
def album_add(c, b):
    classids = [str(x) for x in listify(b.get("classids"))]
    # Babies come as "classid-babyid" (PublishLifeRecordActivity) or plain ids; a record for
    # babies belongs to their classes.
    babies = [bb for bb in (c.st.baby(p) for x in listify(b.get("childids")) for p in str(x).split("-")) if bb]
    if not classids and babies:
        classids = sorted({bb["classid"] for bb in babies})
    if not classids and not listify(b.get("childids")):
        # no class and no baby chosen ("all"): every class the sender may post to
        classids = [k["classid"] for k in c.my_classes()]
    if not classids or not all(c.st.klass(x) for x in classids):
        raise Fail("115101", "请选择班级")
    if not (b.get("textcontent") or b.get("picurls") or b.get("videourl") or num(b.get("archivestype")) == 1):
        raise Fail("115102", "请填写内容或选择图片")
    kind = num(b.get("archivestype"), 2)
    text = b.get("textcontent", "")
    if kind == 1:
        # A height record (archivestype 1) carries only height and weight; its card shows them
        # as text (FeedAdapter2 highlights between ":" and "cm", ":" and "kg").
        text = "身高：%scm 体重：%skg" % (as_typed(b.get("height", "")), as_typed(b.get("weight", "")))
    audit = needs_audit(c, "MS1003")
    points = earn(c, "1151")
    c.db["albums"].append({"earned": bool(points), "pid": c.st.next_id("album"), "schoolid": c.sess["schoolid"], "userid": c.uid,
                           "archivestype": kind, "classids": classids,
                           "childids": [bb["babyid"] for bb in babies], "txtcontent": text,
                           "imgs": ",".join(listify(b.get("picurls"))), "picsize": b.get("picsize", ""),
                           "videourl": b.get("videourl", ""), "recordtype": kind,
                           "height": as_typed(b.get("height", "")), "weight": as_typed(b.get("weight", "")), "address": b.get("addrstr", ""),
                           "addlng": str(b.get("addrlng", "")), "addlat": str(b.get("addrlat", "")),
                           "recordtime": b.get("recordtime") or stamp(), "addtime": stamp(), "lasttime": stamp(),
                           "state": 0 if audit else 1, "comments": [], "points": [], "looks": {}, "shares": []})
    return points, ("已提交，等待园长审核" if audit else "")


@rc(1152)
def album_comment(c, b):
    a = album(c, b.get("growthclassid"))
    text = str(b.get("textcontent", "")).strip()
    if not text:
        raise Fail("115202", "请输入评论内容")
    to = str(b.get("targetuserid") or "")
    row = {"pid": c.st.next_id("comment"), "fromid": c.uid, "reply": 1 if to and to != c.uid else 0,
           "toid": to if to != c.uid else "", "content": text, "time": stamp(), "replyto": num(b.get("commentid"))}
    a.setdefault("comments", []).append(row)
    a["lasttime"] = stamp()
    to_name = (c.st.user(row["toid"]) or {}).get("truename", "")
    return {"pid": row["pid"], "fromname": c.user["truename"], "reply": row["reply"], "toid": row["toid"],
            "toname": to_name, "content": text}


@rc(1153)
def album_point(c, b):
    a = album(c, b.get("growthclassid"))
    points = a.setdefault("points", [])
    mine = [p for p in points if p["fromid"] == c.uid]
    if mine:
        points.remove(mine[0])
        return {"pid": mine[0]["pid"], "fromname": c.user["truename"]}, "已取消"
    # Points and comments share one id space: 1154 removes either by "commentid" alone.
    row = {"pid": c.st.next_id("comment"), "fromid": c.uid, "time": stamp()}
    points.append(row)
    a["lasttime"] = stamp()
    return {"pid": row["pid"], "fromname": c.user["truename"]}


@rc(1154)
def album_remove_comment(c, b):
    a = album(c, b.get("archivesid"))
    cid = num(b.get("commentid"))
    for table in ("comments", "points"):
        for row in a.get(table, []):
            if row["pid"] == cid:
                if row["fromid"] != c.uid and a["userid"] != c.uid and c.role != "leader":
                    raise Fail("403", "只能删除自己的评论")
                a[table].remove(row)
                return None
    raise Fail("115401", "该评论已被删除")


def remove_album(c, a):
    if a["userid"] != c.uid and c.role != "leader":
        raise Fail("403", "只能删除自己发布的记录")
    a["deleted"] = True


@rc(1155)
def album_remove(c, b):
    a = album(c, b.get("classalbumid"))
    remove_album(c, a)
    return earn(c, "1151", -1) if a.get("earned") and a["userid"] == c.uid else None


@rc(1200)
def album_clear(c, b):
    if b.get("growthid"):
        remove_album(c, album(c, b["growthid"]))
        return None
    for a in my_albums(c):
        if a.get("state", 1) == 2 and a["userid"] == c.uid:
            a["deleted"] = True
    return None


@rc(1201)
def album_audit(c, b):
    if c.role != "leader":
        raise Fail("403", "只有园长可以审核")
    for pid in str(b.get("growthids", "")).split(","):
        if pid.strip():
            album(c, pid)["state"] = 1 if num(b.get("type")) == 1 else 2
    return None


@rc(1203)
def album_look(c, b):
    for pid in str(b.get("growthids", "")).split(","):
        if pid.strip():
            album(c, pid).setdefault("looks", {}).setdefault(c.uid, []).append(stamp())
    return None


@rc(1204)
def album_share(c, b):
    a = album(c, b.get("growthid"))
    a.setdefault("shares", []).append({"userid": c.uid, "type": num(b.get("shareType")), "time": stamp()})
    return earn(c, "1204")


def people_page(c, b, rows, total):
    size = num(b.get("pagesize"), 20) or 20
    start = max(num(b.get("pageno"), 1) - 1, 0) * size
    out = []
    for uid, times in rows[start:start + size]:
        u = c.st.user(uid) or {}
        out.append({"truename": u.get("truename", ""), "headpic": u.get("headpic", ""), "time": max(times), "count": len(times)})
    return {"total": total, "count": len(rows), "userlist": out}


@rc(1202)
def album_looks(c, b):
    a = album(c, b.get("growthid"))
    looks = sorted(a.get("looks", {}).items(), key=lambda kv: max(kv[1]), reverse=True)
    audience = {p for bb in c.class_babies(a.get("classids", [])) for p in bb.get("parents", [])}
    return people_page(c, b, looks, len(audience))


@rc(1212)
def album_shares(c, b):
    a = album(c, b.get("growthid"))
    by = {}
    for s in a.get("shares", []):
        by.setdefault(s["userid"], []).append(s["time"])
    return people_page(c, b, sorted(by.items(), key=lambda kv: max(kv[1]), reverse=True), len(a.get("shares", [])))


# ---------------------------------------------------------------------------- chat groups

def group(c, gid):
    g = c.st.group(gid)
    if g is None:
        raise Fail("106803", "该群已解散")
    return g


def my_groups(c):
    # the app chats in a baby's family group (1175 grouptype 1) and the school's group (2) only
    return [g for g in c.db["groups"] if g["type"] != "class" and c.uid in g.get("members", []) and g["schoolid"] == c.sess["schoolid"]]


@rc(1159)
def group_ids(c, b):
    return {"groupidlist": [g["groupid"] for g in my_groups(c)]}


@rc(1175)
def chat_list(c, b):
    rows = []
    for gid in listify(b.get("groupidlist")):
        g = c.st.group(gid)
        if g is None:
            continue
        row = {"groupid": g["groupid"], "groupname": g["groupname"], "grouppic": g.get("grouppic", ""),
               "count": len(g.get("members", [])), "grouptype": 1 if g["type"] == "family" else 2}
        bb = c.st.baby(g.get("babyid")) if g.get("babyid") else None
        if bb:
            k = c.st.klass(bb["classid"]) or {}
            row.update({"babyid": bb["babyid"], "babyname": bb["babyname"], "babypic": bb.get("babypic", ""),
                        "classid": bb["classid"], "gradename": k.get("gradename", ""), "classname": k.get("classname", "")})
        rows.append(row)
    return {"grouplist": rows}


@rc(1146)
def group_members(c, b):
    g = group(c, b.get("groupid"))
    fam, teachers = [], []
    for uid in g.get("members", []):
        u = c.st.user(uid)
        if u is None:
            continue
        if u["type"] == "parent":
            fam.append({"userid": uid, "truename": u["truename"], "headpic": u.get("headpic", ""), "relation": u.get("relation", ""),
                        "imusername": "im" + uid})
        else:
            teachers.append({"userid": uid, "truename": u["truename"], "headpic": u.get("headpic", ""),
                             "role": u.get("schools", {}).get(g["schoolid"], "teacher"), "imusername": "im" + uid})
    return {"familylist": fam, "teacherlist": teachers, "showleader": c.school.get("showleader", 1)}


@rc(1147)
def group_info(c, b):
    g = group(c, b.get("groupid"))
    return {"schoolid": g["schoolid"], "babyid": g.get("babyid", "")}


@rc(1166)
def teacher_group(c, b):
    s = c.school
    g = c.st.group(s.get("groupid")) or {}
    return {"groupid": g.get("groupid", ""), "groupname": g.get("groupname", ""), "count": len(g.get("members", [])),
            "phone": s.get("phone", "")}


@rc(1167)
def teacher_group_members(c, b):
    g = c.st.group(b.get("groupid") or c.school.get("groupid")) or {}
    sid = c.sess["schoolid"]
    return {"teacherlist": [{"userid": u["userid"], "truename": u["truename"], "headpic": u.get("headpic", ""),
                             "phone": u["phone"], "role": u["schools"][sid], "ingroup": 1 if u["userid"] in g.get("members", []) else 0}
                            for u in c.db["users"] if u["type"] == "teacher" and sid in u.get("schools", {})]}


@rc(1168)
def group_join(c, b):
    g = group(c, b.get("groupid"))
    if g.get("muted"):
        raise Fail("106802", "该群已禁止发言")
    if c.uid not in g.setdefault("members", []):
        g["members"].append(c.uid)
    return None


@rc(1158)
def chat_record(c, b):
    group(c, b.get("groupid"))
    c.db.setdefault("chatrecords", []).append({"userid": c.uid, "target": b.get("userid", ""),
                                               "groupid": b.get("groupid"), "time": stamp()})
    return None


@rc(1210)
def chat_task(c, b):
    group(c, b.get("groupid"))
    return earn(c, "1210")


# ------------------------------------------------------------------------- cameras, buses

def school_cameras(c):
    return [cam for cam in c.db["cameras"] if (c.st.klass(cam["classid"]) or {}).get("schoolid") == c.sess["schoolid"]]


@rc(1064)
def camera_list(c, b):
    rows = []
    for k in c.my_classes():
        cams = [cam for cam in school_cameras(c) if cam["classid"] == k["classid"]]
        if cams:
            rows.append(class_row(c, k, cameralist=[
                {"cameraid": cam["cameraid"], "cameraname": cam["cameraname"], "deviceid": cam["deviceid"],
                 "online": cam.get("online", 1), "remind": cam.get("remind", ""),
                 # opening hours per weekday, each range as value = start, name = end
                 "timelist": [{"name": day, "index": i, "items": [{"value": h["start"], "name": h["end"]}
                                                                  for h in cam.get("hours", [])]}
                              for i, day in enumerate(cam.get("days", ["周一", "周二", "周三", "周四", "周五"]))]}
                for cam in cams]))
    s = c.school
    return {"classlist": rows, "backgroundpic1": s.get("camerapic1", ""), "backgroundpic2": s.get("camerapic2", "")}


@rc(1010)
def camera_open(c, b):
    # the player (com.elraro.sdk.PlayView) sends the camera's device id as cameraid
    cam = c.st.find("cameras", "deviceid", b.get("cameraid"))
    if cam is None or cam not in school_cameras(c):
        raise Fail("101001", "没有这个摄像头", {})
    if not cam.get("card", True):
        raise Fail("101003", "该摄像头未开通", {})
    if not cam.get("online", 1):
        raise Fail("101002", "摄像头不在线", {})
    grant = {"videoauthorizeid": "%024x" % random.getrandbits(96), "upstreamid": "up" + cam["cameraid"],
             "cameraid": cam["cameraid"], "cameraname": cam["cameraname"], "userid": c.uid,
             "recordid": str(b.get("recordid") or ""), "expires": time.time() + cam.get("authttl", 3600),
             "maxviewers": cam.get("maxviewers", 0), "upstream": cam.get("upstream", "live"),
             "relay": cam.get("relay", "up")}
    with c.st.relay_lock:
        c.st.grants[grant["videoauthorizeid"]] = grant
    port = c.st.relay_down_port if grant["relay"] == "down" else c.st.relay_port
    return {"remoteip": "127.0.0.1", "remoteport": str(port), "upstreamid": grant["upstreamid"],
            "cameraid": cam["cameraid"], "recordid": grant["recordid"], "videoauthorizeid": grant["videoauthorizeid"]}


@rc(1029)
def camera_close(c, b):
    with c.st.relay_lock:
        for key, g in list(c.st.grants.items()):
            if key == b.get("videoauthorizeid") or g["cameraid"] == str(b.get("classCameraRid", "-")):
                del c.st.grants[key]
    return None


@rc(1136)
def camera_remind(c, b):
    # the viewer asks the school to open the camera (VideoPlayActivity's remind dialog): kept per
    # camera and viewer; the viewer's grants stay
    cam = c.st.find("cameras", "cameraid", b.get("classCameraRid"))
    if cam is None or cam not in school_cameras(c):
        raise Fail("101001", "没有这个摄像头")
    cam.setdefault("reminds", {})[c.uid] = stamp()
    log("remind camera %s from %s" % (cam["cameraid"], c.uid))
    return None


def bus(c, busid):
    row = c.st.find("buses", "busid", num(busid))
    if row is None or row["schoolid"] != c.sess["schoolid"]:
        raise Fail("120501", "没有这辆校车")
    return row


@rc(1197)
def bus_list(c, b):
    rows = [x for x in c.db["buses"] if x["schoolid"] == c.sess["schoolid"]]
    size = num(b.get("pagesize"), 20) or 20
    start = max(num(b.get("pageno"), 1) - 1, 0) * size
    return {"buslist": [{"busid": x["busid"], "name": x["name"], "description": x["description"], "icon": x.get("icon", ""),
                         "items": [{"label": k, "value": v} for k, v in x["items"]]} for x in rows[start:start + size]]}


@rc(1205)
def bus_interval(c, b):
    bus(c, b.get("busid"))
    return {"interval": c.st.setting("gpsinterval")}


@rc(1206)
def bus_location(c, b):
    x = bus(c, b.get("busid"))
    points = x["route"]
    lng, lat = points[int(time.time() // c.st.setting("gpsinterval")) % len(points)]
    return {"lng": str(lng), "lat": str(lat)}


# -------------------------------------------------------------------------------- uploads

def new_token(c):
    token = "up-%032x" % random.getrandbits(128)
    c.st.tokens[token] = time.time() + c.st.setting("tokenttl")
    return token


@rc(1013)
def upload_token(c, b):
    domain = c.st.files_domain()
    return {"token": new_token(c), "downloadurl": domain, "bucketname": domain}


# ---------------------------------------------------------------------------------- pages

def html_page(title, body):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
            "content=\"width=device-width\"><title>%s</title></head><body><h1>%s</h1>%s</body></html>"
            % (html.escape(title), html.escape(title), body))


def esc(text):
    return html.escape(str(text))


def pictures(urls):
    return "".join("<p><img src=\"%s\" style=\"max-width:100%%\"></p>" % esc(u) for u in listify(urls))


def page_notice(st, q):
    m = st.find("messages", "msgid", num(q.get("msgId")))
    if m is None or m.get("deleted"):
        return 404, html_page("消息不存在", "<p>该消息已被删除</p>")
    if q.get("userId"):
        m.setdefault("reads", {}).setdefault(q["userId"], stamp())
    p = st.user(m["publisherid"]) or {}
    extra = ""
    if m["msgtype"] == 3:
        extra = "<p>活动时间：%s 至 %s</p><p>联系人：%s %s</p><p><a href=\"baomingtj:\">已报名：%d</a></p>" % (
            esc(m.get("starttime", "")), esc(m.get("endtime", "")), esc(m.get("linkman", "")), esc(m.get("phone", "")),
            len(m.get("applies", {})))
    return 200, html_page(m["title"], "<p>%s · %s</p><div>%s</div>%s%s<p><a href=\"yuedutj:\">已读 %d 人</a></p><p><a href=\"teacheryuedutj:\">老师已读</a></p>" % (
        esc(p.get("truename", "")), esc(m["createtime"]), esc(m["content"]).replace("\n", "<br>"),
        pictures(m.get("images")), extra, len(m.get("reads", {}))))


def page_school(st, q):
    s = st.school(q.get("schoolId") or q.get("id")) or st.db["schools"][0]
    classes = [k for k in st.db["classes"] if k["schoolid"] == s["schoolid"]]
    teachers = [u for u in st.db["users"] if u["type"] == "teacher" and s["schoolid"] in u.get("schools", {})]
    return 200, html_page(s["schoolname"], "<p>%s</p><p>电话：%s</p><p>地址：%s</p><h2>班级</h2><ul>%s</ul><h2>老师</h2><ul>%s</ul>" % (
        esc(s.get("intro", "")), esc(s.get("phone", "")), esc(s.get("address", "")),
        "".join("<li>%s %s（%d名宝宝）</li>" % (esc(k["gradename"]), esc(k["classname"]),
                len([b for b in st.db["babies"] if b["classid"] == k["classid"] and not b.get("deleted")])) for k in classes),
        "".join("<li>%s</li>" % esc(u["truename"]) for u in teachers)))


def page_share(st, q):
    a = st.find("albums", "pid", num(q.get("pid")))
    if a is None or a.get("deleted"):
        return 404, html_page("记录不存在", "<p>该记录已被删除</p>")
    u = st.user(a["userid"]) or {}
    video = "<p><video src=\"%s\" controls></video></p>" % esc(a["videourl"]) if a.get("videourl") else ""
    comments = "".join("<li>%s：%s</li>" % (esc((st.user(x["fromid"]) or {}).get("truename", "")), esc(x["content"]))
                       for x in a.get("comments", []))
    return 200, html_page("班级圈", "<p>%s · %s</p><div>%s</div>%s%s<p>赞 %d · 浏览 %d</p><ul>%s</ul>" % (
        esc(u.get("truename", "")), esc(a["recordtime"]), esc(a.get("txtcontent", "")), pictures(a.get("imgs")), video,
        len(a.get("points", [])), sum(len(v) for v in a.get("looks", {}).values()), comments))


def page_report(st, q):
    sid = q.get("schoolId") or st.db["schools"][0]["schoolid"]
    month = day()[:7]
    classes = [k for k in st.db["classes"] if k["schoolid"] == sid]
    rows = []
    for k in classes:
        babies = [b for b in st.db["babies"] if b["classid"] == k["classid"] and not b.get("deleted")]
        signs = [s for s in st.db["signs"] if s["classid"] == k["classid"] and s["signtime"][:7] == month]
        albums = [a for a in st.db["albums"] if k["classid"] in a.get("classids", []) and a["addtime"][:7] == month and not a.get("deleted")]
        rows.append("<tr><td>%s</td><td>%d</td><td>%d</td><td>%d</td></tr>" % (esc(k["classname"]), len(babies), len(signs), len(albums)))
    msgs = [m for m in st.db["messages"] if m["schoolid"] == sid and m["createtime"][:7] == month and not m.get("deleted")]
    return 200, html_page("%s 使用报告" % month, "<p>本月发布消息 %d 条</p><table border=\"1\"><tr><th>班级</th><th>宝宝</th>"
                          "<th>签到</th><th>班级圈</th></tr>%s</table>" % (len(msgs), "".join(rows)))


def score_user(st, q):
    for sid, sess in st.sessions.items():
        if sid == q.get("sessionid"):
            return st.user(sess["userid"])
    return st.user(q.get("teacherid") or q.get("teacherId") or q.get("userId"))


def page_score(st, q):
    u = score_user(st, q)
    if u is None:
        return 403, html_page("我的积分", "<p>请先登录</p>")
    rows = "".join("<li>%s %s %+d</li>" % (esc(r["time"]), esc(r["taskname"]), r["integral"]) for r in u.get("scorelog", []))
    return 200, html_page("我的积分", "<p>%s：%d 积分，经验 %d</p><ul>%s</ul>" % (esc(u["truename"]), u.get("score", 0), u.get("exp", 0), rows))


def page_tasks(st, q):
    u = score_user(st, q) or {}
    counts = u.get("taskcounts", {})
    # a task with a link opens its screen in the app (task.WebTitleViewClient routes the appgardener…: links)
    name = lambda t: "<a href=\"%s\">%s</a>" % (esc(t["link"]), esc(t["taskname"])) if t.get("link") else esc(t["taskname"])
    rows = "".join("<li>%s：每次 %d 积分，今日 %d/%d</li>" % (name(t), t["integral"], counts.get(day() + ":" + code, 0), t["limit"])
                   for code, t in sorted(st.db["tasks"].items()))
    return 200, html_page("积分任务", "<ul>%s</ul>" % rows)


def page_levels(st, q):
    return 200, html_page("等级说明", "<ul>%s</ul>" % "".join(
        "<li>%s：经验 %d 以上</li>" % (esc(r["name"]), r["exp"]) for r in st.db["levels"]))


def page_ranking(st, q):
    sid = q.get("schoolid") or st.db["schools"][0]["schoolid"]
    teachers = sorted([u for u in st.db["users"] if u["type"] == "teacher" and sid in u.get("schools", {})],
                      key=lambda u: -u.get("score", 0))
    return 200, html_page("本月排行榜", "<ol>%s</ol>" % "".join(
        "<li>%s %d</li>" % (esc(u["truename"]), u.get("score", 0)) for u in teachers))


def page_list(kind):
    def render(st, q):
        items = st.db["pages"].get(kind, {"title": kind, "items": []})
        return 200, html_page(items["title"], "<ul>%s</ul>" % "".join("<li>%s</li>" % esc(i) for i in items["items"]))
    return render


def page_week(kind):
    def render(st, q):
        sid = q.get("schoolId") or st.db["schools"][0]["schoolid"]
        rows = []
        if kind == "courses":
            plan = st.db["courses"].get(q.get("classId") or st.db["classes"][0]["classid"], {"days": {}})
            for d in week_of(day()):
                x = plan["days"].get(d, {})
                rows.append("<tr><td>%s</td><td>%s</td><td>%s</td></tr>" % (d, esc(x.get("amcontent", "")), esc(x.get("pmcontent", ""))))
        else:
            plan = st.db["recipes"].get(sid, {"days": {}})
            for d in week_of(day()):
                x = plan["days"].get(d, {})
                rows.append("<tr><td>%s</td><td>%s</td></tr>" % (d, "；".join(esc(i.get("content", "")) for i in x.get("contentlist", []))))
        return 200, html_page("本周课程" if kind == "courses" else "本周食谱", "<table border=\"1\">%s</table>" % "".join(rows))
    return render


def page_luck_records(st, q):
    u = score_user(st, q) or {}
    rows = [r for r in st.db["luckyrecords"] if r["userid"] == u.get("userid")]
    return 200, html_page("中奖记录", "<ul>%s</ul>" % "".join("<li>%s %s</li>" % (esc(r["time"]), esc(r["prize"])) for r in rows))


def page_luck(st, q):
    u = score_user(st, q)
    if u is None:
        return 403, html_page("幸运大转盘", "<p>请先登录</p>")
    return 200, html_page("幸运大转盘", "<p>%s 当前 %d 积分，可抽奖 %d 次</p>" % (esc(u["truename"]), u.get("score", 0), u.get("score", 0) // 100))


def page_download(st, q):
    app = st.db["app"]
    return 200, html_page("下载 %s" % app["versionname"], "<p>%s</p>" % esc(app["description"]))


PAGES = {"notice": page_notice, "school": page_school, "share": page_share, "report": page_report, "score": page_score,
         "scorelog": page_score, "tasks": page_tasks, "levels": page_levels, "ranking": page_ranking, "luck": page_luck,
         "luckrecords": page_luck_records, "download": page_download, "courses": page_week("courses"),
         "recipes": page_week("recipes"), "help": page_list("help"), "songs": page_list("songs"),
         "reading": page_list("reading"), "story": page_list("story"), "detail": page_notice}


# ----------------------------------------------------------------------------- HTTP side

class Handler(BaseHTTPRequestHandler):
    server_version = "SchoolServerStandIn/1.0"

    def log_message(self, fmt, *args):
        log("%s %s" % (self.address_string(), fmt % args))

    def send(self, status, data, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def send_json(self, status, obj):
        self.send(status, json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def session_id(self):
        for part in self.headers.get("Cookie", "").split(";"):
            name, _, value = part.strip().partition("=")
            if name == "JSESSIONID":
                return value
        return ""

    def do_POST(self):
        st = self.server.state
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        path = urllib.parse.urlparse(self.path).path
        if path.rstrip("/").endswith("/upload"):
            return self.upload(st, raw)
        form = urllib.parse.parse_qs(raw.decode("utf-8", "replace"), keep_blank_values=True)
        reqcode = form.get("reqcode", [""])[0]
        reply = dispatch(st, reqcode, path, form.get("body", [""])[0], self.session_id())
        log("%s %s -> %s %s" % (reqcode, path, reply["returncode"], reply["message"]))
        self.send_json(200, reply)

    def upload(self, st, raw):
        ctype = self.headers.get("Content-Type", "")
        fields, data, mime = {}, None, "application/octet-stream"
        if ctype.startswith("multipart/"):
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + raw)
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                payload = part.get_payload(decode=True) or b""
                if name == "file":
                    data, mime = payload, part.get_content_type()
                else:
                    fields[name] = payload.decode("utf-8", "replace")
        else:
            query = urllib.parse.parse_qs(urllib.parse.urlparse(self.path).query)
            fields = {k: v[0] for k, v in query.items()}
            data, mime = raw, ctype or mime
        with st.lock:
            expires = st.tokens.get(fields.get("token", ""))
            if not expires or expires < time.time():
                return self.send_json(401, {"error": "expired token" if expires else "bad token"})
            if data is None:
                return self.send_json(400, {"error": "no file"})
            if fields.get("crc32"):
                import zlib
                if str(zlib.crc32(data)) != fields["crc32"]:
                    return self.send_json(406, {"error": "crc32 mismatch"})
            etag = qiniu_etag(data)
            key = fields.get("key") or etag
            st.files[key] = (mime, data)
        log("upload %s (%d bytes, %s)" % (key, len(data), mime))
        self.send_json(200, {"hash": etag, "key": key})

    def do_GET(self):
        st = self.server.state
        url = urllib.parse.urlparse(self.path)
        q = {k: v[0] for k, v in urllib.parse.parse_qs(url.query).items()}
        parts = [p for p in url.path.split("/") if p]
        with st.lock:
            if "files" in parts[:-1]:
                key = urllib.parse.unquote("/".join(parts[parts.index("files") + 1:]))
                if key in st.files:
                    mime, data = st.files[key]
                    return self.send(200, data, mime)
                return self.send(404, b"not found", "text/plain")
            if len(parts) >= 2 and parts[-2] == "debug" and parts[-1] == "sms":
                return self.send_json(200, [{k: v for k, v in tx.items() if k != "expires"} for tx in st.sms])
            if len(parts) >= 2 and parts[-2] == "page" and parts[-1] in PAGES:
                status, text = PAGES[parts[-1]](st, q)
                return self.send(status, text.encode("utf-8"), "text/html; charset=utf-8")
        self.send(404, b"not found", "text/plain")


def main():
    ap = argparse.ArgumentParser(description="School API server stand-in")
    ap.add_argument("--port", type=int, default=int(os.environ.get("SEEBABY_SERVER_PORT", "8080")))
    ap.add_argument("--relay-port", type=int, default=int(os.environ.get("SEEBABY_RELAY_PORT", "0")) or None)
    ap.add_argument("--seed", default=os.path.join(HERE, "seed.json"))
    args = ap.parse_args()
    with open(args.seed, encoding="utf-8") as f:
        seed = json.load(f)
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    httpd.daemon_threads = True
    port = httpd.server_address[1]
    relay_port = args.relay_port if args.relay_port is not None else port + 1
    st = State(seed, port, relay_port)
    st.relay_lock = threading.Lock()
    cam_relay = relay.Relay(relay_port, st.grants, st.relay_lock, lambda t: log("relay: " + t))
    st.relay_port = cam_relay.port
    st.relay_down_port = cam_relay.down_port
    httpd.state = st
    cam_relay.start()

    def stop(signum, frame):
        log("signal %d, stopping" % signum)
        threading.Thread(target=httpd.shutdown, daemon=True).start()

    signal.signal(signal.SIGTERM, stop)
    signal.signal(signal.SIGINT, stop)
    log("school server on http://127.0.0.1:%d, camera relay on 127.0.0.1:%d" % (port, st.relay_port))
    try:
        httpd.serve_forever()
    finally:
        cam_relay.stop()
        httpd.server_close()
        log("stopped")


if __name__ == "__main__":
    main()
