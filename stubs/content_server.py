#!/usr/bin/env python3
# Stand-in for the app's content server: serves answers computed from stubs/content.json (and files from stubs/media).
import json
import mimetypes
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
MEDIA = os.path.join(HERE, "media")
with open(os.path.join(HERE, "content.json"), encoding="utf-8") as f:
    DATA = json.load(f)

STORY = ["id", "title", "date_time", "source", "banner1"]
VIDEO = ["vid_title", "player_content", "duration", "viewCount"]


def pick(items, fields):
    return [{k: x[k] for k in fields} for x in items]


def page_of(items, page):
    try:
        p = max(int(page), 1)
    except ValueError:
        p = 1
    return items[(p - 1) * 10:p * 10]


def full_story(q):
    found = [s for s in DATA["stories"] if s["category"] == q("story")]
    return {"Count": str(len(found)), "FullStory": pick(page_of(found, q("page", "1")), STORY),
            "List": DATA["categories"]}


def video_search(q):
    words = q("keywords").lower().split()
    found = [v for v in DATA["videos"] if all(w in v["vid_title"].lower() for w in words)]
    return {"Count": str(len(found)), "VideoSearch": pick(page_of(found, q("page", "1")), VIDEO)}


def hot_video(q):
    found = [v for v in DATA["videos"] if v["artist"] == q("artist") and v["tab"] == q("tab")]
    return {"Count": str(len(found)), "VideoSearch": pick(found, VIDEO)}


def news(q):
    found = sorted((n for n in DATA["news"] if n["cat"] == q("cat")), key=lambda n: n["date"], reverse=True)
    return {"News": pick(found, ["title", "date", "image", "desc", "player_content"])}


def live_tv(q):
    return {"LiveTv": pick([c for c in DATA["live"] if c["channel"] == q("channel")], ["title", "player_content"])}


METHODS = {
    "FullStoryyy": full_story,
    "VideoSearchAll": video_search,
    "HotVideo": hot_video,
    "News": news,
    "LiveTv": live_tv,
    "Ringtones": lambda q: {"Ringtones": DATA["ringtones"]},
    "Artist": lambda q: {"Artist": DATA["artists"]},
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/api.php":
            params = parse_qs(url.query)
            method = METHODS.get(params.get("method", [""])[0])
            if method is None:
                return self.send(404, b"unknown method", "text/plain")
            answer = method(lambda name, default="": params.get(name, [default])[0])
            body = json.dumps(answer, ensure_ascii=False).encode("utf-8")
            return self.send(200, body, "application/json; charset=utf-8")
        name = url.path.lstrip("/")
        path = os.path.join(MEDIA, name)
        if not name or ".." in name or "\\" in name or not os.path.isfile(path):
            return self.send(404, b"not found", "text/plain")
        with open(path, "rb") as f:
            body = f.read()
        self.send(200, body, mimetypes.guess_type(path)[0] or "application/octet-stream")

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer.allow_reuse_address = True
    ThreadingHTTPServer(("localhost", 8080), Handler).serve_forever()
