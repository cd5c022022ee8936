#!/usr/bin/env python3
# Stand-in for the golf league's server (every host the app names): the JSON endpoints, the
# plain-text version list, the web pages and the PNG images, all computed from data.json and the
# request; added owners, admin changes, OTPs, score updates and "I am waiting" are kept in memory.
# Usage: server.py CERT_DIR  - http on 127.0.0.1:80, https on 127.0.0.1:443 with CERT_DIR/cert.pem+key.pem.
import base64, datetime as dt, html, json, os, random, ssl, struct, sys, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

D = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
LOCK = threading.RLock()
EVENTS = []   # score updates {"at", "match", "game", "text"}; waiting calls add "hole" and "stamp"
DEVICES = {}  # device id -> {"reg_id", "type", "hits"}
SAVED = {}    # data fields a test changed (ep_set) -> their first value
BASE = "http://scores.example/TRGL2024/"
IMG, SC = BASE + "img/", BASE + "scorecard/"
# indices into the version list; 0 = app, 4 = sponsors (fixed while it runs)
VER_SCHEDULE, VER_LEADERBOARD, VER_TEAMS, VER_NOTICES, VER_RESULTS = 1, 2, 3, 5, 6


# ---------------------------------------------------------------- look-ups
def find(kind, key):
    return next((x for x in D[kind] if str(x["id"]) == str(key).strip()), None)


def by_mobile(number):
    digits = "".join(c for c in str(number) if c.isdigit())[-10:]
    return next((m for m in D["members"] if len(digits) == 10 and m["mobile"] == digits), None)


def roster(tid):
    return [m for m in D["members"] if str(m["team"]) == str(tid)]


def day_of(m):
    return dt.date.today() + dt.timedelta(days=m["day"])


def todays_match(tid):
    return next((m for m in D["matches"] if m["day"] == 0 and str(tid) in (str(m["team1"]), str(m["team2"]))), None)


def team_img(t, big=False):
    return IMG + "team_%s%s.png" % (t["id"], "_big" if big else "")


def group_name(g):
    return "Group " + g


def bump(*idx):
    for i in idx:
        D["versions"][i] += 1


def num(x):
    return ("%.1f" % x).rstrip("0").rstrip(".")


# ---------------------------------------------------------------- scoring (fourball better-ball Stableford)
def hole_score(pid, gross, h):
    hcp = find("members", pid)["handicap"]
    given = hcp // 18 + (1 if D["course"]["si"][h] <= hcp % 18 else 0)
    if gross == 0:
        return {"gross": 0, "net": None, "points": None, "given": given}
    net = gross - given
    return {"gross": gross, "net": net, "points": max(0, 2 + D["course"]["par"][h] - net), "given": given}


def game(m, g):
    gd = m["games"][g]
    cards = [[hole_score(p, int(gd["scores"][i][h]), h) for h in range(18)] for i, p in enumerate(gd["players"])]
    thru = min(sum(1 for c in card if c["gross"]) for card in cards)
    best = [[max(cards[2 * t][h]["points"], cards[2 * t + 1][h]["points"]) if h < thru else None for h in range(18)]
            for t in (0, 1)]
    won = ["W" if best[0][h] > best[1][h] else "L" if best[0][h] < best[1][h] else "H" for h in range(thru)]
    indiv = [sum(c["points"] or 0 for c in card) for card in cards]
    return {"players": gd["players"], "cards": cards, "thru": thru, "best": best, "won": won, "indiv": indiv,
            "totals": [sum(b for b in best[t] if b is not None) for t in (0, 1)],
            "state": "done" if thru == 18 else "live" if thru else "upcoming"}


def match_info(m):
    games = {g: game(m, g) for g in m["games"]}
    states = {x["state"] for x in games.values()}
    state = "done" if states == {"done"} else "upcoming" if states == {"upcoming"} else "live"
    pts = [0.0, 0.0]
    for x in games.values():
        if x["state"] == "done":
            a, b = x["totals"]
            pts[0] += 1 if a > b else 0.5 if a == b else 0
            pts[1] += 1 if b > a else 0.5 if a == b else 0
    return {"games": games, "state": state, "pts": pts}


def ranks(values):
    return [str(1 + sum(1 for w in values if w > v)) for v in values]


def member_stats():
    stats = {m["id"]: [0, 0] for m in D["members"]}
    for m in D["matches"]:
        for x in match_info(m)["games"].values():
            if x["state"] == "done":
                for p, pts in zip(x["players"], x["indiv"]):
                    stats[p][0] += 1
                    stats[p][1] += pts
    order = sorted((s[1] / s[0] for s in stats.values() if s[0]), reverse=True)   # ranked by points a game
    return {k: (s[0], s[1], str(order.index(s[1] / s[0]) + 1) if s[0] else "") for k, s in stats.items()}


def standings(group):
    rows = []
    for t in (t for t in D["teams"] if t["group"] == group):
        played = won = lost = tied = diff = 0
        for m in D["matches"]:
            side = [str(m["team1"]), str(m["team2"])].index(str(t["id"])) if str(t["id"]) in (str(m["team1"]), str(m["team2"])) else -1
            mi = match_info(m)
            if side < 0 or mi["state"] != "done":
                continue
            mine, theirs = mi["pts"][side], mi["pts"][1 - side]
            played += 1
            won, lost, tied = won + (mine > theirs), lost + (mine < theirs), tied + (mine == theirs)
            diff += sum(x["totals"][side] - x["totals"][1 - side] for x in mi["games"].values())
        rows.append({"points": str(2 * won + tied), "team": t["name"], "won": str(won), "lost": str(lost),
                     "noresult": str(tied), "played": str(played),
                     "net_difference": str(round(diff / played, 3) if played else 0), "group": group_name(group),
                     "team_image": team_img(t)})
    return sorted(rows, key=lambda r: (-int(r["points"]), -float(r["net_difference"])))


# ---------------------------------------------------------------- shared JSON shapes
def pair(ids, sep=" & "):
    return sep.join(find("members", p)["name"] for p in ids)


def result_data(m, mi):
    out = {}
    for n, (g, x) in enumerate(mi["games"].items(), 1):
        started = x["state"] != "upcoming"
        rk = ranks(x["indiv"]) if started else [""] * 4
        e = {"title": "Game %d" % n, "team_1_score": str(x["totals"][0]) if started else "",
             "team_2_score": str(x["totals"][1]) if started else ""}
        for i, p in enumerate(x["players"]):
            key = "team_%d_participent_%d" % (i // 2 + 1, i % 2 + 1)
            e[key], e[key + "_rank"] = find("members", p)["name"], rk[i]
        e["history_web_link"] = SC + "score_card.php?match_id=%s&game_id=%s" % (m["id"], g)
        out[g] = e
    return out


def match_row(m, single_image=False):
    mi = match_info(m)
    t1, t2 = find("teams", m["team1"]), find("teams", m["team2"])
    p1, p2 = mi["pts"]
    winner = score_board = live_text = ""
    if mi["state"] == "done":
        winner = t1["name"] if p1 > p2 else t2["name"] if p2 > p1 else ""
        score_board = "%s %s - %s %s" % (t1["name"], num(p1), num(p2), t2["name"])
        results = "%s won %s - %s" % (winner, num(max(p1, p2)), num(min(p1, p2))) if winner else "Match halved %s - %s" % (num(p1), num(p2))
    elif mi["state"] == "live":
        results = "Live"
        live_text = ", ".join("%s: %s %d - %d %s thru %d" % ("Game %d" % n, t1["name"], x["totals"][0], x["totals"][1], t2["name"], x["thru"])
                              for n, x in enumerate(mi["games"].values(), 1))
    else:
        results = "Upcoming Match"
    images = [IMG + "match_%s_%d.png" % (m["id"], i) for i in (1, 2)]
    set_ = all(len(x["players"]) == 4 for x in mi["games"].values())
    return {"id": str(m["id"]), "teams": "%s vs %s" % (t1["name"], t2["name"]), "date": day_of(m).isoformat(),
            "time": m["time"], "score_board": score_board, "winner_name": winner, "results": results,
            "image_name": images[0] if single_image else ";".join(images), "team1": t1["name"], "team2": t2["name"],
            "team1_id": str(t1["id"]), "team2_id": str(t2["id"]), "team1_image_url": team_img(t1),
            "team2_image_url": team_img(t2), "text1": "%s %s" % (t1["name"], num(p1)) if mi["state"] == "done" else "",
            "text2": "%s %s" % (t2["name"], num(p2)) if mi["state"] == "done" else "", "group": group_name(m["group"]),
            "button_status": "Enable" if set_ else "Disable", "show_participants_name": "Yes" if set_ else "No",
            "live_score_text": live_text, "match_status_text": {"done": "Completed", "live": "Live", "upcoming": "Upcoming"}[mi["state"]],
            "result_data": result_data(m, mi)}


def rounds(keep):
    out = {}
    for m in D["matches"]:
        if keep(m):
            out.setdefault(m["round"], []).append(match_row(m))
    return out


def login_data(mem):
    t, m = find("teams", mem["team"]), todays_match(mem["team"])
    d = {"todays_match": "YES" if m else "NO", "member_name": mem["name"], "member_id": str(mem["id"]), "game_id": "",
         "match_id": "", "team_id": str(t["id"]), "team_image": team_img(t), "team_name": t["name"], "teams": "",
         "date": "", "time": "", "date1": "", "schedule_id": "",
         "participants_list": ";".join(x["name"] for x in roster(t["id"])),
         "editable_field_status": "Disable", "editable_field_status_msg": "Your team has no match today.",
         "selected_participants_data": {"game_%d_participents" % i: "" for i in range(1, 8)},
         "edit_tie_breaker_participent_status": "Disable", "is_match_tie": "NO",
         "selected_tie_breaker_participants_data": {"game_8_participents": ""}}
    if m:
        mi, side = match_info(m), 0 if str(m["team1"]) == str(t["id"]) else 1
        for i, (g, x) in enumerate(mi["games"].items(), 1):
            mine = x["players"][2 * side:2 * side + 2]
            d["selected_participants_data"]["game_%d_participents" % i] = pair(mine, ";")
            if mem["id"] in mine:
                d["game_id"] = g
        tie = mi["state"] == "done" and mi["pts"][0] == mi["pts"][1]
        d.update({"match_id": str(m["id"]), "teams": match_row(m)["teams"], "date": day_of(m).isoformat(),
                  "time": m["time"], "date1": day_of(m).strftime("%d-%m-%Y"), "schedule_id": str(m["id"]),
                  "editable_field_status": "Enable" if mi["state"] == "upcoming" else "Disable",
                  "editable_field_status_msg": "Pairs can be changed until the first score is entered."
                  if mi["state"] == "upcoming" else "Pairs are locked: the match has started.",
                  "edit_tie_breaker_participent_status": "Enable" if tie else "Disable", "is_match_tie": "YES" if tie else "NO"})
    return d


# ---------------------------------------------------------------- endpoints (JSON unless noted)
def ep_app_version(q):
    return {"process_status": "YES", "process_message": "", "current_app_version": D["app_version"], "mandatory": D["mandatory"]}


def ep_live_score_status(q):
    mem = by_mobile(q.get("username", ""))
    live = [match_row(m) for m in D["matches"] if match_info(m)["state"] == "live"]
    greeting = "Hi %s," % mem["name"] if mem else "Welcome, guest" if not q.get("username") else "This number is not registered."
    return {"process_status": "YES", "username_exist_status": greeting, "live_score_status": "YES" if live else "NO",
            "show_current_match_details": live, "leaderboard_image": IMG + "leaderboard.png",
            "home_screen_top_left_ad_image_link": IMG + "sponsor_%s_t.png" % D["sponsors"][0]["id"] if D["sponsors"] else ""}


def ep_tracking_log(q):
    dev = DEVICES.setdefault(q.get("deviceid") or q.get("device_id", ""), {"hits": 0})
    dev.update({"reg_id": q.get("registrationid") or q.get("reg_id", ""), "type": q.get("devicetype", ""), "hits": dev["hits"] + 1})
    s = D["sponsors"][(dev["hits"] - 1) % len(D["sponsors"])] if D["sponsors"] else {"id": 0}
    return {"process_status": "YES", "banner_image": IMG + "banner_%s.png" % s["id"]}


def ep_login(q):
    mem = by_mobile(q.get("username", ""))
    if not q.get("username", "").strip():
        return {"process_status": "NO", "process_message": "Username is required.", "accessible_message": ""}
    if not mem:
        return {"process_status": "NO", "process_message": "Wrong credential.", "accessible_message": ""}
    t, m, data = find("teams", mem["team"]), todays_match(mem["team"]), login_data(mem)
    if q.get("device_id"):
        DEVICES.setdefault(q["device_id"], {"hits": 0}).update({"reg_id": q.get("reg_id", ""), "member": mem["id"]})
    playing = data["game_id"] != ""
    out = {"process_status": "YES", "process_message": "Login successful", "member_type": mem["type"],
           "admin_status": mem["admin"], "playing_today": "YES" if playing else "NO",
           "both_team_participant_set": "YES" if m and all(len(x["players"]) == 4 for x in m["games"].values()) else "NO",
           "score_update_weblink": SC + "update_score.php?match_id=%s&game_id=%s" % (m["id"], data["game_id"]) if playing else "",
           "accessible_message": "Only team owners and admins can enter the owners' room.",
           "team_id": str(t["id"]), "team_image": team_img(t), "captain_data": data, "participant_data": data}
    if q.get("first_time_login", "").upper() == "YES":
        mem["otp"] = out["OTP"] = "%04d" % random.randint(0, 9999)
        out["process_message"] = "OTP sent to %s" % mem["mobile"]
        print("OTP for %s: %s" % (mem["mobile"], mem["otp"]), flush=True)
    return out


def ep_all_teams(q):
    return {"process_status": "YES", "process_message": "",
            "team_data": [{"team_id": str(t["id"]), "team_name": t["name"]} for t in D["teams"]]}


def ep_points_list(q):
    m, g, my = find("matches", q.get("match_id", "")), q.get("game_id", ""), q.get("my_team_id", "")
    if not m or g not in m["games"]:
        return {"process_status": "no", "process_msg": "No score card for match %s %s." % (q.get("match_id", ""), g)}
    x, side = game(m, g), 1 if str(m["team2"]) == str(my) else 0
    me, op = find("teams", m["team%d" % (side + 1)]), find("teams", m["team%d" % (2 - side)])
    holes = ["hole_%d" % (h + 1) for h in range(18)]

    def players(s, key):
        return {str(n + 1): {"participant_id": str(p), "participant_name": find("members", p)["name"],
                             key: {holes[h]: {"hole": str(h + 1), "points": "" if c["points"] is None else str(c["points"]),
                                              "net_score": "" if c["net"] is None else str(c["net"]), "stroke_hole": str(c["given"])}
                                   for h, c in enumerate(x["cards"][2 * s + n])}}
                for n, p in enumerate(x["players"][2 * s:2 * s + 2])}

    lead = x["totals"][side] - x["totals"][1 - side]
    ahead = (me if lead > 0 else op)["name"]
    status = "Not started" if not x["thru"] else "All square" if not lead else "%s %s by %d points" % (
        ahead, "won" if x["state"] == "done" else "ahead", abs(lead))
    log = [e for e in EVENTS if e["match"] == str(m["id"]) and e["game"] == g]
    view = {"W": "Won", "L": "Lost", "H": "Halved"}
    flip = {"W": "L", "L": "W", "H": "H"}
    return {"process_status": "yes", "process_msg": "", "last_scored_hole_number": x["thru"],
            "my_team_name": me["name"], "my_team_id": str(me["id"]), "oponent_team_name": op["name"], "oponent_team_id": str(op["id"]),
            "my_current_hole_no": str(min(x["thru"] + 1, 18)),
            "my_team_winning_status": "Leading" if lead > 0 else "Trailing" if lead < 0 else "Level",
            "opponent_team_winning_status": "Leading" if lead < 0 else "Trailing" if lead > 0 else "Level",
            "final_game_result_text1": "%s %d - %d %s" % (me["name"], x["totals"][side], x["totals"][1 - side], op["name"]),
            "final_game_result_text2": status,
            "final_game_result_text3": "Final" if x["state"] == "done" else "Thru %d" % x["thru"],
            "last_update_final_text": log[-1]["at"] + " " + log[-1]["text"] if log else "",
            "score_update_final_log": [e["at"] + " " + e["text"] for e in reversed(log)],
            "my_team_points_data": players(side, "my_points_against_hole"),
            "oponent_team_points_data": players(1 - side, "oponent_points_against_hole"),
            "hole_wise_winning_status": {holes[h]: {
                "my_team_wining_status_result": view.get((x["won"][h] if side == 0 else flip[x["won"][h]]) if h < x["thru"] else "", ""),
                "opponent_team_wining_status_result": view.get((flip[x["won"][h]] if side == 0 else x["won"][h]) if h < x["thru"] else "", "")}
                for h in range(18)},
            "pace_of_play_data_arr": {holes[h]: {"pace_of_play_text": pace(m, g, x, h), "par": str(D["course"]["par"][h]),
                                                 "stroke": str(D["course"]["si"][h])} for h in range(18)}}


def pace(m, g, x, h):
    waiting = [e["text"] for e in EVENTS if e["match"] == str(m["id"]) and e.get("hole") == h + 1]
    if waiting:
        return waiting[-1]
    return "Completed" if h < x["thru"] else "On the hole" if h == x["thru"] and x["thru"] else ""


def ep_waiting(q):
    m, g, mem = find("matches", q.get("match_id", "")), q.get("game", ""), find("members", q.get("logged_in_participant_id", ""))
    hole = int(q["hole"]) if q.get("hole", "").isdigit() else 0
    if not m or g not in m["games"] or not mem or not 1 <= hole <= 18:
        return {"process_status": "no", "process_msg": "Match, game, player or hole not known."}
    t = find("teams", q.get("team_id") or mem["team"]) or find("teams", mem["team"])
    text = "%s (%s) is waiting on hole %d" % (mem["name"], t["name"], hole)
    if not any(e["text"] == text and e["match"] == str(m["id"]) and e["game"] == g for e in EVENTS[-1:]):
        EVENTS.append({"at": dt.datetime.now().strftime("%H:%M"), "match": str(m["id"]), "game": g, "hole": hole, "text": text,
                       "stamp": dt.datetime.now()})
        bump(VER_NOTICES)
    return {"process_status": "yes", "process_msg": "Thanks %s, the marshals know you are waiting on hole %d." % (mem["name"].split()[0], hole)}


def ep_members_for_owner(q):
    ms = roster(q.get("team_id", ""))
    t = find("teams", q.get("team_id", ""))
    return {"process_sts": "yes" if t else "no",
            "member_data": [{"member_id": str(m["id"]), "member_name": m["name"], "colour_code": t["colour"],
                             "admin_status": m["admin"], "display_participant_mobile": m["mobile"]} for m in ms]}


def ep_add_owner(q):
    name, mobile, t = q.get("member_name", "").strip(), q.get("mobile_number", "").strip(), find("teams", q.get("my_team_id", ""))
    if not t:
        return {"process_status": "no", "process_message": "Team not known."}
    if not name or len(mobile) != 10 or not mobile.isdigit():
        return {"process_status": "no", "process_message": "Enter a name and a 10-digit mobile number."}
    old = by_mobile(mobile)
    if old and str(old["team"]) != str(t["id"]):
        return {"process_status": "no", "process_message": "%s is already registered with %s." % (mobile, find("teams", old["team"])["name"])}
    if old:
        return {"process_status": "yes", "process_message": "%s is already in %s." % (old["name"], t["name"])}
    D["members"].append({"id": max(m["id"] for m in D["members"]) + 1, "name": name, "team": t["id"], "type": "O",
                         "admin": "N", "mobile": mobile, "handicap": 18})
    bump(VER_TEAMS)
    return {"process_status": "yes", "process_message": "%s added as an owner of %s." % (name, t["name"])}


def ep_assign_admin(q):
    mem = find("members", q.get("the_member_id", ""))
    if not mem:
        return {"process_status": "no", "process_message": "Member not known."}
    mem["admin"] = "N" if mem["admin"] == "Y" else "Y"
    return {"process_status": "yes", "process_message": "%s is %s an admin." % (mem["name"], "now" if mem["admin"] == "Y" else "no longer")}


def ep_team_member_and_schedule(q):
    t, st = find("teams", q.get("team_id", "")), member_stats()
    if not t:
        return {"process_sts": "no", "member_data": [], "schedule_data": {}}
    rows = [{"member_id": str(m["id"]), "team_name": t["name"], "handicap": str(m["handicap"]), "total_played": str(st[m["id"]][0]),
             "participant_image": IMG + "member_%s.png" % m["id"], "display_participant_mobile": m["mobile"],
             "member_name": m["name"], "total_played_text": "Played %d, %d points" % st[m["id"]][:2],
             "member_rank": st[m["id"]][2], "colour": t["colour"]} for m in roster(t["id"])]
    sched, who = {}, find("members", q.get("member_id", ""))   # member_id given: that player's games only
    for m in D["matches"]:
        if str(t["id"]) not in (str(m["team1"]), str(m["team2"])):
            continue
        side = 0 if str(m["team1"]) == str(t["id"]) else 1
        for n, (g, x) in enumerate(match_info(m)["games"].items(), 1):
            if who and who["id"] not in x["players"]:
                continue
            a, b = x["totals"][side], x["totals"][1 - side]
            status = ("Won" if a > b else "Lost" if a < b else "Halved") + " %d - %d" % (a, b) if x["state"] == "done" \
                else "Live %d - %d thru %d" % (a, b, x["thru"]) if x["state"] == "live" else "Upcoming"
            sched.setdefault("Game %d" % n, []).append({"date": day_of(m).isoformat(), "with": pair(x["players"][2 * side:2 * side + 2]),
                                            "against": pair(x["players"][2 - 2 * side:4 - 2 * side]), "gm_status": status,
                                            "game_id": g, "match_id": str(m["id"]), "teams": match_row(m)["teams"]})
    return {"process_sts": "yes", "member_data": rows, "schedule_data": sched}


def ep_versions(q):
    return "text/plain; charset=UTF-8", ",".join(map(str, D["versions"])).encode()


def ep_teams(q):
    groups = {}
    for t in D["teams"]:
        ms = roster(t["id"])
        groups.setdefault(group_name(t["group"]), []).append({
            "id": str(t["id"]), "team": t["name"], "handicap": str(round(sum(m["handicap"] for m in ms) / len(ms))),
            "the_image_link": team_img(t), "owners": ", ".join(m["name"] for m in ms if m["type"] == "O"),
            "total_played_by_the_team": str(sum(1 for m in D["matches"] if str(t["id"]) in (str(m["team1"]), str(m["team2"]))
                                                and match_info(m)["state"] == "done")),
            "the_team_popup_image_link": team_img(t, True)})
    return {"process_sts": "yes", "team_and_participants_details": groups}


def ep_sponsors(q):
    return {"process_sts": "YES", "process_msg": "", "sponsors_details": [{
        "id": str(s["id"]), "ordering": str(s["ordering"]), "sponsor": s["sponsor"], "image": IMG + "sponsor_%s.png" % s["id"],
        "thumbnail": IMG + "sponsor_%s_t.png" % s["id"], "website": BASE + "sponsor.php?id=%s" % s["id"],
        "contact_no": s["contact_no"], "description": s["description"], "contact_name": s["contact_name"],
        "company_profile": s["company_profile"], "phone": s["phone"], "designation": s["designation"],
        "encoded_image_data": base64.b64encode(image("sponsor_%s" % s["id"])).decode()}
        for s in sorted(D["sponsors"], key=lambda s: s["ordering"])]}


def ep_notifications(q):
    now, items = dt.datetime.now(), []
    for n in D["notifications"]:
        at = dt.datetime.combine(dt.date.today() + dt.timedelta(days=n["day"]), dt.time.fromisoformat(n["time"]))
        if at <= now:
            items.append((at, str(n["id"]), n["title"], n["message"]))
    for i, e in enumerate(EVENTS):
        if "hole" in e:
            items.append((e["stamp"], str(1000 + i), "Waiting on hole %d" % e["hole"], e["text"] + " (match %s, %s)." % (e["match"], e["game"])))
    return {"process_sts": "yes", "notification_details": [
        {"id": i, "date_time_text": at.strftime("%d %b %Y, %I:%M %p"), "date_time": at.strftime("%Y-%m-%d %H:%M:%S"),
         "message": msg, "title": title, "image": IMG + "notice_%s.png" % i} for at, i, title, msg in sorted(items, reverse=True)]}


def ep_marshals(q):
    return {"process_sts": "yes", "marshal_details": {g: [dict({k: str(v) for k, v in p.items()}, image=IMG + "helpdesk_%s.png" % p["id"])
                                                          for p in people] for g, people in D["helpdesk"].items()}}


def ep_schedule(q):
    return {"process_sts": "yes", "process_msg": "", "schedule_and_results_details": rounds(lambda m: True)}


def ep_results(q):
    return {"process_sts": "yes", "process_msg": "", "schedule_and_results_details": rounds(lambda m: match_info(m)["state"] != "upcoming")}


def ep_sync_match(q):
    m = find("matches", q.get("the_match_id", ""))
    return {"show_current_match_details": [match_row(m)] if m else []}


def ep_sync_result(q):
    m = find("matches", q.get("the_result_id", ""))
    return {"show_current_match_details": [match_row(m, True)] if m else []}


def ep_leaderboard(q):
    groups = sorted({t["group"] for t in D["teams"]})
    return {"process_sts": "yes", "process_msg": "", "leaderboard_image": IMG + "leaderboard.png",
            "leaderboard_weblink": BASE + "leaderboard.php",
            "leaderboard_details": {group_name(g): standings(g) for g in groups}}


def ep_set(q):   # tests only: sets a top-level data field to a JSON value; without a value, puts the first one back
    f = q.get("field", "")
    if "value" in q:
        SAVED.setdefault(f, D.get(f))
        D[f] = json.loads(q["value"])
    elif f in SAVED:
        D[f] = SAVED.pop(f)
    return {"process_status": "YES"}


# ---------------------------------------------------------------- images
def png(w, h, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    raw = (b"\0" + bytes(rgb) * w) * h
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def image(name):
    """name like team_1, team_1_big, member_12, sponsor_2_t, banner_2, match_105_1, notice_3, helpdesk_1, leaderboard."""
    kind, _, rest = name.partition("_")
    key = rest.split("_")[0]
    big = (640, 240) if kind in ("banner", "leaderboard", "match") or name.endswith("_big") else (96, 96)
    if kind == "team" and find("teams", key):
        colour = find("teams", key)["colour"]
    elif kind == "member" and find("members", key):   # the team's colour, lightened by the member's place
        colour = "#" + bytes(min(255, c + 24 * (int(key) % 8)) for c in bytes.fromhex(find("teams", find("members", key)["team"])["colour"][1:])).hex()
    elif kind in ("sponsor", "banner") and find("sponsors", key):
        colour = find("sponsors", key)["colour"]
    elif kind == "match" and find("matches", key) and rest.endswith(("_1", "_2")):
        colour = find("teams", find("matches", key)["team" + rest[-1]])["colour"]
    elif kind in ("notice", "helpdesk", "leaderboard"):
        colour = "#%06x" % (zlib.crc32(name.encode()) & 0x7f7f7f | 0x404040)
    else:
        return None
    rgb = bytes.fromhex(colour[1:])
    if name.endswith("_t") or name.endswith("_big"):   # thumbnails and pop-ups: a shade of the base colour
        rgb = bytes(min(255, c + 48) for c in rgb) if name.endswith("_t") else bytes(c * 3 // 4 for c in rgb)
    return png(*big, rgb)


# ---------------------------------------------------------------- web pages
def page(title, body):
    return "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' "
                                        "content='width=device-width'><title>%s</title></head><body><h1>%s</h1>%s</body></html>"
                                        % (html.escape(title), html.escape(title), body)).encode()


def table(head, rows):
    cell = lambda tag, v: "<%s>%s</%s>" % (tag, v if str(v).startswith("<") else html.escape(str(v)), tag)
    return "<table border='1'><tr>%s</tr>%s</table>" % ("".join(cell("th", h) for h in head),
                                                        "".join("<tr>%s</tr>" % "".join(cell("td", v) for v in r) for r in rows))


def link(url, text):
    return "<a href='%s'>%s</a>" % (html.escape(url), html.escape(text))


def pg_index(q):
    return page("%s %s" % (D["league"], D["season"]), "<ul>%s</ul>" % "".join("<li>%s</li>" % link(u, t) for u, t in [
        ("http://scores.example/season2024/scorecard/live_score_web.php", "Live scores"),
        (BASE + "leaderboard.php", "Leader board"), ("http://scores.example/season2024/about_details/about.html", "About"),
        ("http://scores.example/season2024/copd/copd_new.php", "Conditions of play"),
        ("http://api.example/league/scorecard/indylist_schedule.php", "Round 4 schedule"),
        ("http://golf.example/TRGL2024/scorecard/indylist_result.php", "Round 4 result")]))


def pg_about(q):
    teams = table(["Group", "Team", "Owners"], [(group_name(t["group"]), t["name"], ", ".join(m["name"] for m in roster(t["id"]) if m["type"] == "O"))
                                               for t in D["teams"]])
    return page("About the %s" % D["league"], "<p>%s</p><p>Course: %s, par %d.</p>%s" % (
        html.escape(D["about"]), html.escape(D["course"]["name"]), sum(D["course"]["par"]), teams))


def pg_conditions(q):
    return page("Conditions of Play", "<ol>%s</ol>" % "".join("<li>%s</li>" % html.escape(c) for c in D["conditions"]))


def pg_pool(q):
    busy = {p for m in D["matches"] if m["day"] == 0 for x in m["games"].values() for p in x["players"]}
    free = [(m["name"], find("teams", m["team"])["name"], m["handicap"], m["mobile"]) for m in D["members"] if m["id"] not in busy]
    return page("Reserve Players", table(["Player", "Team", "Handicap", "Mobile"], free) if free else "<p>Every member is paired today.</p>")


def pg_live(q):
    body = ""
    for m in D["matches"]:
        row = match_row(m)
        if row["match_status_text"] != "Live":
            continue
        body += "<h2>%s</h2>" % html.escape(row["teams"]) + table(["Game", "Pairs", "Score", "Card"], [
            (e["title"], "%s & %s vs %s & %s" % (e["team_1_participent_1"], e["team_1_participent_2"], e["team_2_participent_1"],
                                                 e["team_2_participent_2"]), "%s - %s" % (e["team_1_score"], e["team_2_score"]),
             link(e["history_web_link"], "Score card")) for e in row["result_data"].values()])
    return page("Live Score", body or "<p>No match is being played now.</p>")


def card_html(m, g):
    x, t1, t2 = game(m, g), find("teams", m["team1"]), find("teams", m["team2"])
    rows = [("Par",) + tuple(D["course"]["par"]) + (sum(D["course"]["par"]),), ("Stroke index",) + tuple(D["course"]["si"]) + ("",)]
    for i, p in enumerate(x["players"]):
        c = x["cards"][i]
        rows.append(("%s (%s) strokes" % (find("members", p)["name"], (t1, t2)[i // 2]["name"]),) + tuple(v["gross"] or "" for v in c) + (sum(v["gross"] for v in c),))
        rows.append(("points",) + tuple("" if v["points"] is None else v["points"] for v in c) + (x["indiv"][i],))
    for s, t in enumerate((t1, t2)):
        rows.append(("%s better ball" % t["name"],) + tuple("" if b is None else b for b in x["best"][s]) + (x["totals"][s],))
    return "<p>%s vs %s, %s, thru %d</p>" % (html.escape(t1["name"]), html.escape(t2["name"]), g, x["thru"]) + table(
        ["Hole"] + [str(h) for h in range(1, 19)] + ["Total"], rows)


def pg_score_card(q):
    m = find("matches", q.get("match_id", ""))
    if not m or q.get("game_id") not in m["games"]:
        return page("Score Card", "<p>No score card for match %s, %s.</p>" % (html.escape(q.get("match_id", "")), html.escape(q.get("game_id", ""))))
    return page("Score Card: match %s, %s" % (m["id"], q["game_id"]), card_html(m, q["game_id"]))


def pg_update_score(q, post=False):
    m, g = find("matches", q.get("match_id", "")), q.get("game_id", "")
    if not m or g not in m["games"]:
        return page("Update Score", "<p>No match to score.</p>")
    gd, note = m["games"][g], ""
    if post and q.get("hole", "").isdigit() and 1 <= int(q["hole"]) <= 18:
        h = int(q["hole"]) - 1
        strokes = [q.get("p%d" % i, "") for i in range(4)]
        if all(s.isdigit() and 1 <= int(s) <= 9 for s in strokes):
            gd["scores"] = [sc[:h] + s + sc[h + 1:] for sc, s in zip(gd["scores"], strokes)]
            EVENTS.append({"at": dt.datetime.now().strftime("%H:%M"), "match": str(m["id"]), "game": g,
                           "text": "Hole %d scored %s" % (h + 1, "-".join(strokes))})
            bump(VER_SCHEDULE, VER_LEADERBOARD, VER_RESULTS)
            note = "<p>Hole %d saved.</p>" % (h + 1)
        else:
            note = "<p>Enter strokes from 1 to 9 for all four players.</p>"
    nxt = min(game(m, g)["thru"] + 1, 18)
    form = "<form method='post'><input type='hidden' name='match_id' value='%s'><input type='hidden' name='game_id' value='%s'>" \
           "Hole <input name='hole' value='%d' size='2'> %s <input type='submit' value='Save'></form>" % (
               m["id"], g, nxt, " ".join("%s <input name='p%d' size='1'>" % (html.escape(find("members", p)["name"]), i)
                                         for i, p in enumerate(gd["players"])))
    return page("Update Score", note + form + card_html(m, g))


def pg_indylist(q, result):
    st = member_stats()
    ranked = sorted((m for m in D["members"] if st[m["id"]][0]), key=lambda m: (int(st[m["id"]][2]), m["handicap"]))[:12]
    if result:
        return page("Round 4: individual standings", table(["Rank", "Player", "Team", "Games", "Points", "A game"], [
            (st[m["id"]][2], m["name"], find("teams", m["team"])["name"], st[m["id"]][0], st[m["id"]][1],
             "%.1f" % (st[m["id"]][1] / st[m["id"]][0])) for m in ranked]))
    first = dt.datetime.combine(dt.date.today() + dt.timedelta(days=7), dt.time(7, 0))
    return page("Round 4: individual Stableford", "<p>%s</p>" % first.strftime("%d %b %Y") + table(["Tee time", "Players"], [
        ((first + dt.timedelta(minutes=10 * i)).strftime("%I:%M %p"), ", ".join(m["name"] for m in ranked[3 * i:3 * i + 3]))
        for i in range((len(ranked) + 2) // 3)]))


def pg_leaderboard(q):
    return page("Leader Board", "".join("<h2>%s</h2>" % html.escape(group_name(g)) + table(
        ["Team", "Played", "Won", "Lost", "Halved", "Net difference", "Points"],
        [(r["team"], r["played"], r["won"], r["lost"], r["noresult"], "%.1f" % float(r["net_difference"]), r["points"]) for r in standings(g)])
        for g in sorted({t["group"] for t in D["teams"]})))


def pg_sponsor(q):
    s = find("sponsors", q.get("id", ""))
    if not s:
        return page("Sponsor", "<p>No such sponsor.</p>")
    return page(s["sponsor"], "<img src='%s'><p>%s</p><p>%s</p><p>%s, %s: %s</p>" % (
        IMG + "sponsor_%s.png" % s["id"], html.escape(s["description"]), html.escape(s["company_profile"]),
        html.escape(s["contact_name"]), html.escape(s["designation"]), html.escape(s["phone"])))


ROUTES = {
    "show_app_version.php": ep_app_version, "ws_live_score_status.php": ep_live_score_status,
    "sql_tracking_log.php": ep_tracking_log, "ws_main_login_v2.php": ep_login, "ws_show_all_teams.php": ep_all_teams,
    "ws_get_points_list_against_hole_for_non_score.php": ep_points_list, "ws_i_am_waiting_api.php": ep_waiting,
    "sql_show_my_team_members_for_owner.php": ep_members_for_owner, "ws_add_new_owner.php": ep_add_owner,
    "ws_assign_as_admin_by_owner.php": ep_assign_admin, "sql_team_member_and_schedule.php": ep_team_member_and_schedule,
    "sql_data_version_update.php": ep_versions, "show_team_and_participants_details.php": ep_teams,
    "show_sponsors_details.php": ep_sponsors, "show_notification_details.php": ep_notifications,
    "show_marshal_details.php": ep_marshals, "show_schedule_and_results_details_new.php": ep_schedule,
    "show_results_details_new.php": ep_results, "sync_the_match2.php": ep_sync_match, "sync_the_result2.php": ep_sync_result,
    "show_leaderboard_details.php": ep_leaderboard,
    "stand_in_set.php": ep_set,
    "": pg_index, "about_details/about.html": pg_about, "about_details/available_pool_players.php": pg_pool,
    "copd/copd_new.php": pg_conditions, "scorecard/live_score_web.php": pg_live, "scorecard/score_card.php": pg_score_card,
    "scorecard/update_score.php": pg_update_score, "scorecard/indylist_schedule.php": lambda q: pg_indylist(q, False),
    "scorecard/indylist_result.php": lambda q: pg_indylist(q, True), "leaderboard.php": pg_leaderboard, "sponsor.php": pg_sponsor,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self, post):
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8", "replace") if post else ""
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        q.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        if url.path == "/gview" and q.get("url"):   # docs.google.com viewer: show the document itself
            return self.send(302, "text/plain", b"", {"Location": q["url"]})
        key = url.path.lstrip("/").partition("/")[2]   # drop the prefix (season2024, TRGL2024, league, league2024)
        with LOCK:
            if key.startswith("img/") and key.endswith(".png"):
                data = image(key[4:-4])
                return self.send(200, "image/png", data) if data else self.send(404, "text/plain", b"no such image")
            fn = ROUTES.get(key)
            if fn is None:
                return self.send(404, "text/plain", b"not found")
            out = fn(q, post) if fn is pg_update_score else fn(q)
        if isinstance(out, dict):
            out = ("application/json; charset=UTF-8", json.dumps(out, ensure_ascii=False).encode())
        self.send(200, *out)

    def send(self, code, ctype, data, extra=None):
        self.send_response(code)
        for k, v in dict({"Content-Type": ctype, "Content-Length": str(len(data)), "Cache-Control": "no-store"}, **(extra or {})).items():
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.answer(False)

    def do_POST(self):
        self.answer(True)


def main():
    cert_dir = sys.argv[1] if len(sys.argv) > 1 else "."
    http = ThreadingHTTPServer(("127.0.0.1", 80), Handler)
    https = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(cert_dir, "cert.pem"), os.path.join(cert_dir, "key.pem"))
    https.socket = ctx.wrap_socket(https.socket, server_side=True)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    print("league stand-in listening on 127.0.0.1:80 and :443", flush=True)
    http.serve_forever()


if __name__ == "__main__":
    main()
