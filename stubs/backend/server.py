#!/usr/bin/env python3
"""Local stand-in for the shop's HTTP backend, for development and tests.

This is NOT the real service. It is a small, in-memory imitation of the endpoints the Android app
(com.calsanix) calls, answering in the JSON shapes its Retrofit/Moshi DTOs read, with sample data
from data.json next to this file (all names invented). State (accounts, tokens, baskets, orders,
favorites) lives in memory and is lost on restart. Python 3.11 standard library only; binds to
127.0.0.1 only.

    python3 stubs/backend/server.py --port 8089        (or STUB_PORT=8089; default 8089)

Point the app's base URL at http://127.0.0.1:8089. Paths served (see ROUTES at the bottom):
  <base>/...                      v1 + auth clients (account/, authenticate/, basket/, catalog/, content-hub/, ...)
  <base>/v4/api/v4.0/...          v4 client (catalog/search, product/, stores/, basket/{id}/recommendations, ...)
  <base>/relewise/<key>/v1/Track* Relewise tracking (answers {})
  <base>/maps/api/geocode/json    geocoding stand-in (Google response shape)
  <base>/images/<name>.png        solid-colour PNG (colour from a trailing -rrggbb in the name, else a hash)
  <base>/files/<name>.pdf         tiny one-page PDF
  <base>/__stub/health, POST <base>/__stub/reset   helpers for tests (reset reloads data.json state)
Demo account: demo@example.com / Password1!   Facebook-style external account: externalId 1000000001.
"""
import argparse
import base64
import copy
from collections import Counter
import json
import math
import os
import re
import struct
import sys
import threading
import time
import traceback
import uuid
import zlib
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA_FILE = os.path.join(HERE, "data.json")
ZERO_ID = "00000000-0000-0000-0000-000000000000"
LOCK = threading.RLock()
WEEKDAYS = ["mon", "tue", "wed", "thu", "fri", "sat", "sun"]
DAY_NAMES = ["Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"]

class HttpError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status, self.message = status, message

def fail(status, message):
    raise HttpError(status, message)

# == Data and in-memory state ==================================================================

def ts(value=None):
    """LocalDateTime as the app's adapter parses it: yyyy-MM-dd'T'HH:mm:ss (dates get T00:00:00)."""
    if value is None:
        value = datetime.now()
    if isinstance(value, str):
        return value if "T" in value else value[:10] + "T00:00:00"
    return value.strftime("%Y-%m-%dT%H:%M:%S")

def new_id():
    return str(uuid.uuid4())

class State:
    def __init__(self):
        with open(DATA_FILE, encoding="utf-8") as f:
            self.data = json.load(f)
        d = self.data
        self.markets = {m["culture"]: m for m in d["markets"]}
        self.products = {p["id"]: p for p in d["products"]}
        self.by_sku, self.by_barcode = {}, {}
        for p in d["products"]:
            for v in p["variants"]:
                self.by_sku[v["sku"]] = (p, v)
                self.by_barcode[v["barcode"]] = (p, v)
        self.cats, self.parent = {}, {}

        def walk(nodes, parent):
            for c in nodes:
                self.cats[c["id"]] = c
                self.parent[c["id"]] = parent
                walk(c.get("children", []), c["id"])
        walk(d["categories"], None)
        self.rooms = {r["id"]: r for r in d["rooms"]}
        self.brands = {b["id"]: b for b in d["brands"]}
        self.stores = {s["id"]: s for s in d["stores"]}
        self.pages = {p["ContentId"]: p for p in d["content"]}
        # Mutable state
        self.accounts = {}      # id -> account dict
        self.tokens = {}        # token -> account id
        self.resets = {}        # reset token -> account id
        self.baskets = {}       # id -> basket dict
        self.orders = {}        # order number -> order dict
        self.newsletter = []
        for a in d["accounts"]:
            a = copy.deepcopy(a)
            a.setdefault("externalId", None)
            a.setdefault("externalSource", None)
            a["basketId"] = None
            self.accounts[a["id"]] = a
        for o in d["orders"]:
            acc = self.account_by_email(o["accountEmail"])
            m = self.market(acc["culture"])
            lines = [order_line(p_v, ln["quantity"], m) for ln in o["lines"] if (p_v := self.by_sku.get(ln["sku"]))]
            addr = account_address(acc)
            self.orders[o["orderNumber"]] = {
                "orderNumber": o["orderNumber"], "accountId": acc["id"], "basketId": None, "created": o["created"],
                "state": o["state"], "culture": m["culture"], "paymentMethod": o["paymentMethod"],
                "warehousePickup": o["shippingMethodId"] == "store", "trackingUrls": o["trackingUrls"], "lines": lines,
                "shippingInclVat": 0.0 if o["shippingMethodId"] == "store" else convert(49.0, m),
                "invoice": addr, "delivery": addr, "email": acc["email"]}

    # lookups ---------------------------------------------------------------------------------- #
    def market(self, culture):
        ms = self.data["markets"]
        c = (culture or "").split(",")[0].split(";")[0].strip().replace("_", "-").lower()
        if c:
            for key in (lambda m: m["culture"].lower() == c,
                        lambda m: m["countryCode"].lower() == c.split("-")[-1],
                        lambda m: m["culture"].split("-")[0].lower() == c.split("-")[0]):
                for m in ms:
                    if key(m):
                        return m
        return self.markets[self.data["defaultCulture"]]

    def account_by_email(self, email):
        email = (email or "").strip().lower()
        return next((a for a in self.accounts.values() if a["email"].lower() == email), None)

    def descendants(self, cat_id):
        out, todo = set(), [cat_id]
        while todo:
            c = todo.pop()
            out.add(c)
            todo += [x["id"] for x in self.cats.get(c, {}).get("children", [])]
        return out

    def top_category(self, cat_id):
        while self.parent.get(cat_id):
            cat_id = self.parent[cat_id]
        return cat_id

    def issue_token(self, account):
        tok = "stub-" + uuid.uuid4().hex
        self.tokens[tok] = account["id"]
        return tok

S = None  # the State, created in main() / reset

# == Money, images, small helpers ==============================================================

def convert(amount, m, whole=False):
    """Price in the market's currency; data prices are DKK. Converted prices end in .95 (or .99 for GBP)."""
    if amount is None:
        return None
    if m["priceFactor"] == 1 or amount == 0:
        return round(float(amount), 2)
    v = amount * m["priceFactor"]
    if whole:
        return float(round(v))
    return round(math.ceil(v - 1e-9) - (0.01 if m["currency"] == "GBP" else 0.05), 2)

def fmt_price(amount, m):
    if m["currency"] == "GBP":
        return "£%.2f" % amount
    return ("%.2f" % amount).replace(".", ",") + (" kr." if m["currency"] == "DKK" else " kr")

def excl_vat(amount, m):
    return round(amount / (1 + m["vatPercent"] / 100.0), 2)

def hex_rgb(h):
    return tuple(int(h[i:i + 2], 16) for i in (0, 2, 4))

def lighter(h, f=0.55):
    return "".join("%02x" % int(c + (255 - c) * f) for c in hex_rgb(h))

def is_dark(h):
    r, g, b = hex_rgb(h)
    return 0.299 * r + 0.587 * g + 0.114 * b < 140

def img_url(name):
    return "{base}/images/%s.png" % name

def media(name, desc, image_type="PackShot", w=800, h=1000):
    return {"type": "Image", "description": desc, "url": img_url(name), "width": w, "height": h,
            "imageType": image_type, "mediaUrlConfig": None}

def content_image(name, w=800, h=800):
    return {"Url": img_url(name), "Width": w, "Height": h, "FocalPoint": {"Left": 0.5, "Top": 0.5}, "Extension": "png"}

def haversine(a_lat, a_lng, b_lat, b_lng):
    p = math.pi / 180
    x = 0.5 - math.cos((b_lat - a_lat) * p) / 2 + math.cos(a_lat * p) * math.cos(b_lat * p) * (1 - math.cos((b_lng - a_lng) * p)) / 2
    return 12742 * math.asin(math.sqrt(x))

def norm(s):
    return re.sub(r"\s+", "", (s or "")).lower()

def png_bytes(rgb, w=64, h=64):
    raw = b"".join(b"\x00" + bytes(rgb) * w for _ in range(h))

    def chunk(kind, payload):
        return struct.pack(">I", len(payload)) + kind + payload + struct.pack(">I", zlib.crc32(kind + payload) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

def pdf_bytes(title):
    text = re.sub(r"([()\\])", r"\\\1", title)
    stream = "BT /F1 24 Tf 72 760 Td (%s) Tj 0 -36 Td /F1 12 Tf (Sample document from the local stand-in backend.) Tj ET" % text
    objs = ["<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length %d >>\nstream\n%s\nendstream" % (len(stream), stream),
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = b"%PDF-1.4\n", []
    for i, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += ("%d 0 obj\n%s\nendobj\n" % (i, o)).encode("latin-1")
    xref = len(out)
    out += ("xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)).encode()
    out += b"".join(("%010d 00000 n \n" % off).encode() for off in offsets)
    out += ("trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)).encode()
    return out

# == Product DTOs (v4 camelCase listing/detail, v1 PascalCase "old" product) ===================

def stock_info(v):
    n = v["stock"]
    if n <= 0:
        return "VeryLow", "Sold out online", {"label": "Sold out", "availabilityType": "Red"}
    if n <= 5:
        return "VeryLow", "Only %d left online" % n, {"label": "Few left", "availabilityType": "Yellow"}
    if n <= 20:
        return "Low", "In stock online", {"label": "In stock", "availabilityType": "Green"}
    return "Normal", "In stock online", {"label": "In stock", "availabilityType": "Green"}

def pack_name(v):
    return "p-%s-%s" % (v["sku"], v["hex"])

def env_name(v):
    return "env-%s-%s" % (v["sku"], lighter(v["hex"]))

def brand_dto(brand_id):
    b = S.brands.get(brand_id)
    if not b:
        return None
    return {"id": b["id"], "name": b["name"], "media": media(b["logo"], b["name"], "Unspecified", 400, 200),
            "iconDisplayHeight": 24, "note": b["note"], "title": b["title"],
            "link": {"type": "Reference", "text": "More from %s" % b["name"],
                     "reference": {"id": str(b["contentId"]), "title": b["name"], "type": "brand"}}}

def variant_common(p, v, m):
    state, desc, _ = stock_info(v)
    unit = convert(p["price"], m)
    n_stores = sum(1 for n in v["storeStock"].values() if n > 0)
    return {
        "sku": v["sku"],
        "availability": {"status": "Available" if v["stock"] > 0 else "NotAvailableOnline", "availableAt": None},
        "pricing": {"unit": {"amount": unit, "formatted": fmt_price(unit, m)}, "comparison": None, "ecoCharge": None,
                    "vat": {"amount": m["vatPercent"], "formatted": "%g %%" % m["vatPercent"]}},
        "color": {"type": "Single", "name": v["color"], "codes": ["#" + v["hex"].upper()],
                  "luminance": "Dark" if is_dark(v["hex"]) else "Light"},
        "inventory": {"inStock": v["stock"], "description": desc, "state": state,
                      "inStores": {"status": "Available" if n_stores else "NotAvailable",
                                   "description": "In stock in %d stores" % n_stores if n_stores else "Not in stock in stores"}},
        "variantName": v["color"],
        "ecoCharge": None,
    }

def product_common(p, m):
    cats = p["categoryIds"]
    shipping_info = None
    if p["priceClass"] >= 3:
        shipping_info = {"label": "Special delivery", "supplementaryTitle": None,
                         "text": "Delivered to the door by appointment.", "title": "Large item"}
    return {
        "id": p["id"], "name": p["name"], "subtitle": p["subtitle"],
        "tracking": {"categoryIds": cats + [S.top_category(cats[0])], "primaryCategoryId": cats[0], "labelling": "",
                     "shortDescriptionLength": len(p["subtitle"]), "descriptionLength": len(p["description"]),
                     "brand": S.brands[p["brandId"]]["name"] if p.get("brandId") in S.brands else None},
        "availability": {"status": "Available" if any(v["stock"] > 0 for v in p["variants"]) else "NotAvailableOnline",
                         "availableAt": None},
        "variantInfo": {"type": "Color", "label": "Colour"},
        "additionalShippingInfo": shipping_info,
        "brand": brand_dto(p.get("brandId")),
    }

def relevant_sku(p, colors=None):
    vs = p["variants"]
    if colors:
        wanted = {c.lower() for c in colors}
        vs = [v for v in vs if v["color"].lower() in wanted] or p["variants"]
    return next((v["sku"] for v in vs if v["stock"] > 0), vs[0]["sku"])

def listing_product(p, m, sku=None):
    out = product_common(p, m)
    variants = []
    for v in p["variants"]:
        lv = variant_common(p, v, m)
        pack, env = media(pack_name(v), "%s, %s" % (p["name"], v["color"])), media(env_name(v), p["name"], "Environmental")
        _, _, label = stock_info(v)
        lv.update({"media": [pack, env], "labellingsFlattened": [], "environmentalImage": env, "packShotImage": pack,
                   "availabilityLabel": label})
        variants.append(lv)
    out["variants"] = variants
    out["mostRelevantVariant"] = sku if sku in {v["sku"] for v in p["variants"]} else relevant_sku(p)
    return out

def detailed_product(p, m):
    out = product_common(p, m)
    variants = []
    for v in p["variants"]:
        dv = variant_common(p, v, m)
        dv.update({
            "sortedMedia": [media(pack_name(v), "%s, %s" % (p["name"], v["color"])), media(env_name(v), p["name"], "Environmental")],
            "information": [{"title": "Variant", "trackingId": "variant-info", "sections": [
                {"type": "TextList", "header": "Details",
                 "value": ["Colour: %s" % v["color"], "Item number: %s" % v["sku"], "Barcode: %s" % v["barcode"]]}]}],
            "labelling": []})
        variants.append(dv)
    facts = [{"type": "Integer", "key": "Shipping price class", "value": p["priceClass"]}]
    if p.get("guide"):
        facts.append({"type": "Download", "key": "Guide",
                      "value": {"description": "Guide (PDF)", "url": "{base}/files/%s.pdf" % p["guide"]}})
    projects = []
    for page in S.pages.values():
        if page["ContentAlias"] in ("howTo", "recipe") and page.get("PreviewImage") and '"%s"' % p["id"] in json.dumps(page["Blocks"]):
            projects.append({"image": media(page["PreviewImage"]["Url"].rsplit("/", 1)[-1][:-4], page["ContentName"], "Unspecified"),
                             "link": {"type": "Reference", "text": "See the project",
                                      "reference": {"id": str(page["ContentId"]), "title": page["ContentName"], "type": page["ContentAlias"]}},
                             "text": "A project using this product.", "title": page["ContentName"]})
    favorited = sum(1 for a in S.accounts.values() for f in a["favorites"]
                    if f["Type"] == "Product" and f["Identifier"].split("-")[0] == p["id"])
    out.update({
        "variants": variants,
        "identifiers": {"categories": p["categoryIds"]},
        "description": p["description"],
        "seriesId": None,
        "uniqueSellingPoints": [{"logo": {"svg": None, "png": media("usp-return-9caf88", "Returns", "Unspecified", 64, 64)},
                                 "text": "30 days to return", "link": None, "trackingId": "usp-returns"}],
        "information": [{"title": "Product information", "trackingId": "product-info", "sections": [
            {"type": "Text", "header": "Description", "value": p["description"], "icons": None, "links": None},
            {"type": "KeyValues", "header": "Facts", "value": facts},
            {"type": "TextList", "header": "Material", "value": [p["material"]]}]}],
        "annaAndClaraText": None,
        "projects": projects or None,
        "favoritedBy": favorited + p["popularity"],
        "fetchRecommendationsOnVariantChange": False,
    })
    return out

LABELING = {"Commercial": {"AsthmaAndAllergy": False, "Ecocert": False, "EcologicalEurope": False, "EcologicalDenmark": False,
                           "FairTrade": False, "Fsc": [], "Swan": False, "VeganCosmetics": False, "Gots": None, "Oekotex": None,
                           "OekotexGreen": None, "Grs": False},
            "Legal": {"Ce": False, "ChildrenUnapproved": False, "ElectronicsDumping": False}, "Safety": None}

def old_product(p, m):
    variants = []
    for v in p["variants"]:
        unit = convert(p["price"], m)
        variants.append({
            "Sku": v["sku"], "UnitPriceInclVat": unit, "UnitPrice": excl_vat(unit, m),
            "Images": [{"Url": img_url(pack_name(v))}], "Color": [v["color"]], "Expired": False, "SoldFrom": None,
            "IsReadyForSale": True, "NotForSale": False, "ComparisonPriceInclVat": None, "EcoChargeInclVat": None,
            "ShowAsTwoColors": False, "VatPercent": m["vatPercent"],
            "SalesColor": [{"Name": v["color"], "Code": "#" + v["hex"].upper()}],
            "ColorGroups": [{"Name": v["color"], "Code": "#" + v["hex"].upper()}],
            "Material": [p["material"]], "VariantName": v["color"], "Quantity": None})
    first = p["variants"][0]
    return {
        "Id": p["id"], "Name": p["name"], "SubTitle": p["subtitle"], "Description": p["description"],
        "ShortDescription": p["subtitle"], "Labeling": LABELING, "Variants": variants, "ComparisonUnit": None,
        "Images": [{"Url": img_url(pack_name(first))}], "EnvironmentalImage": {"Url": img_url(env_name(first))},
        "SecondaryImage": None, "BrandId": p.get("brandId"),
        "BrandName": S.brands[p["brandId"]]["name"] if p.get("brandId") in S.brands else None,
        "ShippingRules": {"PriceClass": p["priceClass"]}, "CategoryIds": p["categoryIds"],
        "Downloads": [{"Name": "Guide", "Url": "{base}/files/%s.pdf" % p["guide"], "Description": "Guide (PDF)"}] if p.get("guide") else None,
        "ShippingLabel": None, "DisplayIcon": "None", "VariantInfo": {"Type": "Color", "Label": "Colour"},
    }

def products_for_skus(skus):
    seen, out = set(), []
    for sku in skus:
        pv = S.by_sku.get(sku)
        if pv and pv[0]["id"] not in seen:
            seen.add(pv[0]["id"])
            out.append((pv[0], sku))
    return out

def recommend(seed_ids, n=6, exclude=()):
    """A few other products: same category first, then same top category, then popular ones."""
    seeds = [S.products[i] for i in seed_ids if i in S.products]
    cats = {c for p in seeds for c in p["categoryIds"]}
    tops = {S.top_category(c) for c in cats}
    skip = set(seed_ids) | set(exclude)
    cand = [p for p in S.data["products"] if p["id"] not in skip and any(v["stock"] > 0 for v in p["variants"])]
    cand.sort(key=lambda p: (0 if cats & set(p["categoryIds"]) else 1 if tops & {S.top_category(c) for c in p["categoryIds"]} else 2,
                             -p["popularity"], p["id"]))
    return [(p["id"], relevant_sku(p)) for p in cand[:n]]

def rec_list_v4(seed_ids, exclude=(), prefix="pdp"):
    similar = recommend(seed_ids, 6, exclude)
    popular = recommend([], 4, set(exclude) | set(seed_ids) | {i for i, _ in similar})
    return [{"name": "You may also like", "type": "SimilarProducts", "trackingName": prefix + "-similar",
             "products": [{"id": i, "variantId": s} for i, s in similar]},
            {"name": "Popular right now", "type": "PopularProducts", "trackingName": prefix + "-popular",
             "products": [{"id": i, "variantId": s} for i, s in popular]}]

def rec_v1(seed_ids, name, tracking):
    return {"Products": [{"Id": i, "VariantId": s} for i, s in recommend(seed_ids, 6)], "Type": "SimilarProducts",
            "Name": name, "TrackingName": tracking}

# == Content ===================================================================================

TYPE_IDS = {"campaign": 1, "featureStory": 2, "howTo": 3, "recipe": 4, "theme": 5, "galleryStory": 6,
            "creativeCategory": 7, "experience": 8, "news": 9, "category": 10, "room": 11, "brand": 12}

def preview(page):
    return {"Image": page.get("PreviewImage"), "Title": page["ContentName"], "Type": page["ContentAlias"],
            "ContentId": page["ContentId"]}

def assortment_block(refs):
    return {"ContentAlias": "productAssortmentBlock",
            "Products": [{"ProductId": pid, "Sku": sku, "Image": None} for pid, sku in refs],
            "Enrichments": [], "DisplayStyle": "SideBySide", "UseEnvironmentalImages": False,
            "Spacing": {"Top": "Small", "Bottom": "Small"}, "TextContrast": "Dark", "BackgroundColor": None}

def expand_block(block):
    if "$newsAssortment" in block:
        news = sorted((p for p in S.data["products"] if p["news"]), key=lambda p: p["created"], reverse=True)
        return assortment_block([(p["id"], relevant_sku(p)) for p in news])
    if "$brandAssortment" in block:
        return assortment_block([(p["id"], relevant_sku(p)) for p in S.data["products"] if p.get("brandId") == block["$brandAssortment"]])
    out = dict(block)
    if "PreviewItems" in out:
        out["PreviewItems"] = [preview(S.pages[i["$preview"]]) if isinstance(i, dict) and "$preview" in i else i
                               for i in out["PreviewItems"] if not (isinstance(i, dict) and i.get("$preview") not in S.pages)]
    return out

def content_dto(page):
    blocks = []
    for i, b in enumerate(page["Blocks"]):
        b = expand_block(b)
        b["Index"] = i
        blocks.append(b)
    alias = page["ContentAlias"]
    return {"ContentId": page["ContentId"], "ContentAlias": alias, "ContentName": page["ContentName"],
            "Tracking": {"ScreenClass": alias, "ScreenName": page["ContentName"], "ContentTypeId": TYPE_IDS.get(alias, 0),
                         "ContentId": page["ContentId"], "ContentGroupName": alias, "ContentGroupId": str(page["ContentId"])},
            "SystemPublishDate": ts(page["SystemPublishDate"]), "PublishDate": ts(page["SystemPublishDate"]),
            "ShareImage": page.get("ShareImage"), "Blocks": blocks}

def listing_page(content_id, alias, name, list_id, product_ids):
    """Generated page for a category/room content id: a categoryListBlock with enrichments."""
    enrich = [{"ContentAlias": "uspEnrichmentBlock", "Position": 5, "Title": "Free click & collect",
               "Text": "Order online and pick up in a store.", "Icon": None}]
    if product_ids:
        p = S.products[product_ids[0]]
        enrich.insert(0, {"ContentAlias": "featuredProductEnrichmentBlock", "Size": {"Cols": 2, "Rows": 1}, "Position": 2,
                          "Title": "Our pick", "Image": None, "ProductId": p["id"], "Sku": relevant_sku(p),
                          "UseEnvironmentalImage": False})
        enrich.append({"ContentAlias": "recommendedProductEnrichmentBlock", "Position": 9, "Size": {"Cols": 1, "Rows": 1},
                       "UseEnvironmentalImage": False,
                       "RecommendationsModel": {"RecommendationType": "PopularProducts", "NumberOfRecommendations": 1,
                                                "CategoryId": int(list_id) if list_id.isdigit() else None}})
    return {"ContentId": content_id, "ContentAlias": alias, "ContentName": name, "SystemPublishDate": "2025-01-01T00:00:00",
            "ShareImage": None, "PreviewImage": None,
            "Blocks": [{"ContentAlias": "simpleHeaderBlock", "Title": name, "Spacing": {"Top": "None", "Bottom": "Small"}},
                       {"ContentAlias": "categoryListBlock", "CategoryId": list_id, "Enrichments": enrich}]}

def find_page(content_id):
    try:
        cid = int(content_id)
    except (TypeError, ValueError):
        fail(400, "id must be an integer")
    d = S.data
    if cid in S.pages:
        return S.pages[cid]
    for page in [d["frontpage"], d["news"]] + list(d["brandPages"].values()):
        if page["ContentId"] == cid:
            return page
    if str(cid) in S.cats:
        c = S.cats[str(cid)]
        ids = [p["id"] for p in d["products"] if S.descendants(c["id"]) & set(p["categoryIds"])]
        return listing_page(cid, "category", c["name"], c["id"], ids)
    room = next((r for r in d["rooms"] if r["contentId"] == cid), None)
    if room:
        return listing_page(cid, "room", room["name"], room["id"], [p["id"] for p in d["products"] if room["id"] in p["roomIds"]])
    fail(404, "No content with id %s" % content_id)

def category_dto(c):
    return {"ContentId": int(c["id"]), "Name": c["name"], "CategoryId": c["id"],
            "Icon": {"Url": img_url(c.get("icon") or "cat-%s-%s" % (c["id"], "d8c3a5"))},
            "NavigationHide": bool(c.get("hidden")), "SubCategories": [category_dto(x) for x in c.get("children", [])]}

# == Accounts, baskets, orders =================================================================

def account_address(a):
    return {"FirstName": a["firstName"], "LastName": a.get("lastName"), "Company": None, "Street": a.get("street") or "",
            "PostalCode": a.get("postalCode") or "", "City": a.get("city") or "", "CountryCode": a.get("countryCode") or ""}

def account_dto(a):
    return {"Email": a["email"], "Phone": a.get("phone"),
            "Invoice": {"FirstName": a["firstName"], "LastName": a.get("lastName"), "Street": a.get("street"),
                        "PostalCode": a.get("postalCode"), "City": a.get("city"), "CountryCode": a.get("countryCode")},
            "DateOfBirth": ts(a.get("dateOfBirth") or "1990-01-01"), "IsExternal": bool(a.get("externalId")),
            "FavoriteStoreId": a.get("favoriteStoreId"), "externalSource": a.get("externalSource"),
            "ContentHubPreviewAllowed": False, "NewsletterSignup": bool(a.get("newsletter"))}

def token_dto(a, token):
    return {"AccountId": a["id"], "Token": token, "Culture": a["culture"]}

def creation_dto(a):
    return {"Account": account_dto(a), "Token": S.issue_token(a), "AccountId": a["id"]}

def new_account(email, first, last, dob, culture, password=None, **extra):
    if not email or not first:
        fail(400, "email and firstName are required")
    if S.account_by_email(email):
        fail(409, "An account with this email already exists")
    m = S.market(culture)
    a = {"id": new_id(), "email": email.strip(), "password": password, "firstName": first, "lastName": last,
         "phone": None, "dateOfBirth": (dob or "1990-01-01")[:10], "street": None, "postalCode": None, "city": None,
         "countryCode": m["countryCode"], "culture": m["culture"], "favoriteStoreId": None, "newsletter": False,
         "externalId": None, "externalSource": None, "favorites": [], "basketId": None}
    a.update(extra)
    S.accounts[a["id"]] = a
    return a

def attach_basket(a, basket_id):
    """Gives a (converted or open) guest basket and its order to the account."""
    b = S.baskets.get(basket_id or "")
    if not b:
        return
    if not b.get("accountId"):
        b["accountId"] = a["id"]
    for o in S.orders.values():
        if o["basketId"] == b["id"] and not o["accountId"]:
            o["accountId"] = a["id"]

def get_basket(basket_id, culture=None, create=True):
    b = S.baskets.get(basket_id or "")
    if b and b["state"] == "Open":
        return b
    if not create:
        fail(404, "No open basket with id %s" % basket_id)
    bid = basket_id if basket_id and basket_id != ZERO_ID and not b and re.fullmatch(r"[0-9a-fA-F-]{36}", basket_id) else new_id()
    b = {"id": bid, "accountId": None, "lines": [], "email": None, "phone": None, "invoice": None, "delivery": None,
         "shipping": None, "culture": S.market(culture)["culture"], "state": "Open", "orderNumber": 0, "transactionId": None,
         "paymentMethod": None, "paymentResult": None, "terms": None, "privacy": None, "created": ts()}
    S.baskets[bid] = b
    return b

def basket_total(b, m):
    return round(sum(convert(S.by_sku[ln["sku"]][0]["price"], m) * ln["quantity"] for ln in b["lines"] if ln["sku"] in S.by_sku), 2)

def basket_price_class(b):
    return max([S.by_sku[ln["sku"]][0]["priceClass"] for ln in b["lines"] if ln["sku"] in S.by_sku] or [0])

def shipping_methods(m, total, price_class):
    out = []
    for s in S.data["shippingMethods"]:
        if s.get("maxPriceClass") is not None and price_class > s["maxPriceClass"]:
            continue
        dto = {k: v for k, v in s.items() if k[:1].isupper()}
        price = convert(s["Price"], m)
        if price_class >= 3 and not s["StorePickup"]:
            price = round(price + convert(100.0, m), 2)
        free = convert(s["FreeLimit"], m, whole=True)
        if free is not None and total >= free:
            price = 0.0
        dto.update({"Price": price, "FreeLimit": free})
        out.append(dto)
    return out

def priced_shipping(b, m):
    sh = b.get("shipping")
    if not sh:
        return None
    sh = dict(sh)
    method = sh.get("ShippingMethod")
    if method:
        current = {x["Id"]: x for x in shipping_methods(m, basket_total(b, m), basket_price_class(b))}
        sh["ShippingMethod"] = current.get(method.get("Id"), method)
    return sh

def basket_dto(b, m):
    return {"Id": b["id"], "OrderNumber": int(b["orderNumber"] or 0), "AccountId": b["accountId"],
            "Lines": [{"Sku": ln["sku"], "Quantity": ln["quantity"],
                       "UnitPrice": excl_vat(convert(S.by_sku[ln["sku"]][0]["price"], m), m), "VatPercent": m["vatPercent"]}
                      for ln in b["lines"] if ln["sku"] in S.by_sku],
            "Email": b["email"], "Phone": b["phone"], "Invoice": b["invoice"], "Delivery": b["delivery"],
            "Shipping": priced_shipping(b, m), "Language": m["culture"], "State": b["state"],
            "TransactionId": b["transactionId"], "PaymentMethod": b["paymentMethod"], "IsNew": not b["lines"] and not b["email"],
            "CompletionResult": None, "PaymentState": "Authorised" if b["paymentResult"] == "Authorised" else "None",
            "TermsOfTradeVersion": b["terms"], "PrivacyPolicyVersion": b["privacy"],
            "ConvertToOrderResult": "Success" if b["state"] == "Converted" else None}

def basket_response(b, m, changed=(), removed=()):
    prods = products_for_skus([ln["sku"] for ln in b["lines"]])
    return {"Basket": basket_dto(b, m), "Products": [old_product(p, m) for p, _ in prods],
            "ModifiedByServer": bool(changed or removed), "RemovedSkus": list(removed), "ChangedSkus": list(changed)}

def set_line(b, sku, qty, changed, removed):
    b["lines"] = [ln for ln in b["lines"] if ln["sku"] != sku] if qty <= 0 else b["lines"]
    if qty <= 0:
        return
    pv = S.by_sku.get(sku)
    if not pv or pv[1]["stock"] <= 0:
        removed.append(sku)
        b["lines"] = [ln for ln in b["lines"] if ln["sku"] != sku]
        return
    if qty > pv[1]["stock"]:
        qty = pv[1]["stock"]
        changed.append(sku)
    line = next((ln for ln in b["lines"] if ln["sku"] == sku), None)
    if line:
        line["quantity"] = qty
    else:
        b["lines"].append({"sku": sku, "quantity": qty})

def order_line(pv, qty, m):
    p, v = pv
    unit = convert(p["price"], m)
    return {"Sku": v["sku"], "Quantity": qty, "UnitPrice": excl_vat(unit, m), "UnitPriceInclVat": unit,
            "TotalInclVat": round(unit * qty, 2), "Name": p["name"], "Description": "%s, %s" % (p["subtitle"], v["color"]),
            "EcoChargeInclVat": 0.0}

def order_history_dto(o):
    total = round(sum(ln["TotalInclVat"] for ln in o["lines"]) + o["shippingInclVat"], 2)
    return {"Created": ts(o["created"]), "State": o["state"], "OrderNumber": o["orderNumber"], "PaymentMethod": o["paymentMethod"],
            "WarehousePickup": o["warehousePickup"], "TrackingUrls": o["trackingUrls"], "TotalInclVat": total}

def order_details_dto(o):
    out = order_history_dto(o)
    out.update({"ShippingInclVat": o["shippingInclVat"],
                "OrderLinesTotalInclVat": round(sum(ln["TotalInclVat"] for ln in o["lines"]), 2),
                "OrderLines": o["lines"], "Invoice": o["invoice"], "Delivery": o["delivery"]})
    return out

# == Stores, drop points, geocoding ============================================================

def hours_today(s, day=None):
    day = datetime.now().weekday() if day is None else day
    return s["openingHours"].get(WEEKDAYS[day])

def store_location(s, distance=None, inventory=None, labels=None):
    today = hours_today(s)
    now = datetime.now().strftime("%H:%M")
    is_open = bool(today) and today.split("-")[0] <= now < today.split("-")[1]
    current = {"state": "Open" if is_open else "Closed",
               "description": ("Closes at %s" % today.split("-")[1]) if is_open else ("Opens at %s" % today.split("-")[0] if today and now < today.split("-")[0] else None),
               "title": "Open now" if is_open else "Closed"}
    return {"id": s["id"], "name": s["name"], "distance": None if distance is None else round(distance, 1),
            "distanceFormatted": None if distance is None else "%.1f km" % distance,
            "postalCode": s["postalCode"], "city": s["city"], "street": s["street"],
            "openingHours": {"description": "Today: %s" % (today.replace("-", "–") if today else "closed"), "current": current,
                             "weekly": [{"label": DAY_NAMES[i], "hours": (s["openingHours"].get(d) or "Closed").replace("-", "–")}
                                        for i, d in enumerate(WEEKDAYS)]},
            "inventory": inventory, "labels": labels}

def store_inventory(s, skus):
    out = []
    for sku in skus:
        n = S.by_sku[sku][1]["storeStock"].get(s["id"], 0) if sku in S.by_sku else 0
        state, desc = ("InStock", "In stock") if n > 5 else ("FewInStock", "Only %d left" % n) if n else ("NotInStock", "Not in stock")
        out.append({"sku": sku, "state": state, "description": desc})
    return out

def anchor_for(text, country=None):
    """A location for free text (postal code first, then city) from the address list, stores and parcel shops."""
    t = norm(text)
    if len(t) < 3:
        return None
    places = [p for p in S.data["addresses"] + S.data["stores"] + S.data["parcelShops"] if not country or p["countryCode"] == country]
    return (next((p for p in places if norm(p["postalCode"]) in t or t in norm(p["postalCode"])), None)
            or next((p for p in places if norm(p["city"]) in t or t in norm(p["city"])), None))

def store_search(address, sku=None, culture=None):
    if not (address or "").strip():
        return {"stores": [], "status": "NoAddressGiven"}
    anchor = anchor_for(address)
    if not anchor:
        return {"stores": [], "status": "NoGeocodingMatch"}
    found = [(haversine(anchor["lat"], anchor["lng"], s["lat"], s["lng"]), s) for s in S.data["stores"]
             if s["countryCode"] == anchor["countryCode"]]
    found.sort(key=lambda x: x[0])
    stores = [store_location(s, d, store_inventory(s, [sku]) if sku else None) for d, s in found]
    return {"stores": stores, "status": "Success"}

def old_store(s):
    m = re.match(r"^(\d+\S*)\s+(.*)$", s["street"]) or re.match(r"^(.*?)\s+(\d+\S*)$", s["street"])
    name, number = (m.group(2), m.group(1)) if m and m.group(1)[0].isdigit() else (m.group(1), m.group(2)) if m else (s["street"], "")
    days = [datetime.now().date() + timedelta(days=i) for i in range(7)]
    hours = [{"Date": ts(d.isoformat()), "Opens": h.split("-")[0] if h else None, "Closes": h.split("-")[1] if h else None,
              "Remarks": None if h else "Closed"} for d in days for h in [s["openingHours"].get(WEEKDAYS[d.weekday()])]]
    return {"Id": s["id"], "Name": s["name"], "Address": "%s, %s %s" % (s["street"], s["postalCode"], s["city"]),
            "AddressLine1": s["street"], "AddressLine2": None, "PostalCodeAndCity": "%s %s" % (s["postalCode"], s["city"]),
            "City": s["city"], "StreetName": name, "StreetNumber": number, "Phone": s.get("phone"), "Country": s["countryCode"],
            "Location": {"Latitude": s["lat"], "Longitude": s["lng"]},
            "Description": "Our %s store. Sample data from the local stand-in backend." % s["name"], "SmileyReports": None,
            "OpeningHours": hours,
            "PaymentOptions": {"CashOnly": False, "Checks": False, "AmericanExpress": False, "ChinaUnionPay": False,
                               "DinersClub": False, "Discover": False, "Jbc": False, "Mastercard": True, "Visa": True,
                               "DebitCards": True, "MobilePayments": True, "Dankort": s["countryCode"] == "DK"},
            "Accessibility": {"WheelchairElevator": False, "WheelchairEntrance": True, "WheelchairParking": s["id"] != "301"},
            "GoogleMapsUrl": None}

def drop_point(place, company, distance, hours):
    return {"Id": place["id"], "Address": {"FirstName": company, "LastName": None, "Company": company, "Street": place["street"],
                                           "PostalCode": place["postalCode"], "City": place["city"], "CountryCode": place["countryCode"]},
            "Latitude": place["lat"], "Longitude": place["lng"], "RoutingCode": None, "Depot": None,
            "Distance": None if distance is None else round(distance, 1),
            "DistanceFormatted": None if distance is None else "%.1f km" % distance,
            "OpeningHours": [{"Formatted": {"Label": lbl, "Hours": h}} for lbl, h in hours],
            "SimpleOpeningHours": [{"Label": lbl, "Hours": h, "Remarks": None} for lbl, h in hours]}

def geocode_result(a):
    names = {"DK": "Denmark", "SE": "Sweden", "GB": "United Kingdom"}
    comps = [{"long_name": a["street"], "short_name": a["street"], "types": ["route"]},
             {"long_name": a["city"], "short_name": a["city"], "types": ["postal_town" if a["countryCode"] == "GB" else "locality", "political"]},
             {"long_name": names.get(a["countryCode"], a["countryCode"]), "short_name": a["countryCode"], "types": ["country", "political"]},
             {"long_name": a["postalCode"], "short_name": a["postalCode"], "types": ["postal_code"]}]
    loc = {"lat": a["lat"], "lng": a["lng"]}
    return {"address_components": comps,
            "formatted_address": "%s, %s %s, %s" % (a["street"], a["postalCode"], a["city"], names.get(a["countryCode"], "")),
            "geometry": {"location": loc, "location_type": "APPROXIMATE",
                         "viewport": {"northeast": {"lat": a["lat"] + 0.01, "lng": a["lng"] + 0.01},
                                      "southwest": {"lat": a["lat"] - 0.01, "lng": a["lng"] - 0.01}}},
            "place_id": "stub-%08x" % zlib.crc32((a["postalCode"] + a["street"]).encode()), "types": ["street_address"]}

# == Request wrapper ===========================================================================

class Req:
    def __init__(self, method, raw_path, headers, body_bytes, base):
        parts = urlsplit(raw_path)
        self.method, self.path, self.headers, self.base = method, parts.path, headers, base
        self.query = {k.lower(): v for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
        self.body = None
        if body_bytes:
            try:
                self.body = json.loads(body_bytes.decode("utf-8"))
            except ValueError:
                fail(400, "Body is not valid JSON")
        self.args = ()

    def q(self, *names, default=None):
        for n in names:
            v = self.query.get(n.lower())
            if v:
                return v[0]
        return default

    def qlist(self, *names):
        out = []
        for n in names:
            for v in self.query.get(n.lower(), []) + self.query.get(n.lower() + "[]", []):
                out += [x.strip() for x in v.split(",") if x.strip()]
        return out

    def qint(self, name, default):
        v = self.q(name)
        if v is None:
            return default
        if not re.fullmatch(r"-?\d+", v):
            fail(400, "%s must be an integer" % name)
        return int(v)

    def qbool(self, *names):
        v = self.q(*names)
        return None if v is None else v.lower() in ("true", "1", "yes")

    def b(self, *names, default=None):
        if not isinstance(self.body, dict):
            return default
        low = {k.lower(): v for k, v in self.body.items()}
        for n in names:
            if low.get(n.lower()) is not None:
                return low[n.lower()]
        return default

    def require(self, *names):
        v = self.b(*names)
        if v in (None, ""):
            fail(400, "Missing field: %s" % names[0])
        return v

    def market(self):
        return S.market(self.q("culture", "userCulture") or self.b("culture") or self.headers.get("Accept-Language")
                        or (self.account(required=False) or {}).get("culture"))

    def account(self, required=True):
        tok = self.headers.get("AccountToken")
        auth = self.headers.get("Authorization") or ""
        if not tok and auth.lower().startswith("bearer "):
            tok = auth[7:].strip()
        acc = S.accounts.get(S.tokens.get(tok or ""))
        if required and not acc:
            fail(401, "Missing or invalid token" if tok else "Authentication required")
        return acc

# == Handlers: accounts and authentication =====================================================

def h_create(r):
    a = new_account(r.require("email"), r.require("firstName"), r.b("lastName"), r.b("dateOfBirth"), r.b("culture"),
                    password=r.require("password"))
    return creation_dto(a)

def h_create_from_basket(r):
    b = S.baskets.get(r.require("basketId"))
    if not b or not b.get("email"):
        fail(404, "Unknown basket or basket without email")
    inv = b.get("invoice") or {}
    a = new_account(b["email"], inv.get("FirstName") or "Customer", inv.get("LastName"), r.b("dateOfBirth"), r.b("culture"),
                    password=r.require("password"), phone=b.get("phone"), street=inv.get("Street"),
                    postalCode=inv.get("PostalCode"), city=inv.get("City"))
    attach_basket(a, b["id"])
    return creation_dto(a)

def h_create_external(r):
    ext = r.require("externalId")
    if any(a.get("externalId") == ext for a in S.accounts.values()):
        fail(409, "External id already registered")
    a = new_account(r.require("email"), r.require("firstName"), r.b("lastName"), r.b("dateOfBirth"), r.b("culture"),
                    externalId=ext, externalSource=r.b("externalSource") or "Facebook")
    return creation_dto(a)

def h_update(r):
    a = r.account()
    email = r.b("email")
    if email and email.lower() != a["email"].lower():
        if S.account_by_email(email):
            fail(409, "Email already in use")
        a["email"] = email
    for field in ("phone", "firstName", "lastName", "street", "postalCode", "city", "countryCode", "favoriteStoreId"):
        if r.b(field) is not None:
            a[field] = r.b(field)
    if r.b("birthday") is not None:
        a["dateOfBirth"] = str(r.b("birthday"))[:10]
    return {}

def h_delete(r):
    a = r.account()
    del S.accounts[a["id"]]
    for t in [t for t, i in S.tokens.items() if i == a["id"]]:
        del S.tokens[t]
    return {}

def h_request_reset(r):
    a = S.account_by_email(r.require("email"))
    if a:
        tok = uuid.uuid4().hex
        S.resets[tok] = a["id"]
        log("password reset requested for %s: token %s (use POST account/v2.0/resetpassword)" % (a["email"], tok))
    return {}

def h_reset_password(r):  # not an app endpoint; completes the reset flow for tests
    acc_id = S.resets.pop(r.require("token"), None)
    if acc_id not in S.accounts:
        fail(400, "Unknown or used reset token")
    S.accounts[acc_id]["password"] = r.require("newPassword", "password")
    return {}

def h_change_password(r):
    a = r.account()
    if a.get("password") != r.b("oldPassword"):
        fail(400, "Old password is wrong")
    a["password"] = r.require("newPassword")
    return {}

def login(r, with_basket=False):
    a = S.account_by_email(r.b("email"))
    if not a or not a.get("password") or a["password"] != r.b("password"):
        fail(401, "Wrong email or password")
    if with_basket:
        attach_basket(a, r.require("basketId"))
    return token_dto(a, S.issue_token(a))

def h_token_external(r):
    ext = r.require("externalId")
    a = next((x for x in S.accounts.values() if x.get("externalId") == ext), None)
    if not a and r.b("email") and (a := S.account_by_email(r.b("email"))):
        a["externalId"], a["externalSource"] = ext, r.b("externalSource") or "Facebook"
    if not a:
        fail(401, "Unknown external account")
    return token_dto(a, S.issue_token(a))

def h_refresh(r):
    acc = S.accounts.get(S.tokens.get(r.require("oldToken")))
    if not acc:
        fail(401, "Unknown token")
    return token_dto(acc, S.issue_token(acc))  # the old token stays valid too

# == Handlers: favorites, orders, newsletter, contact ==========================================

def fav_args(r):
    ident = r.b("identifier", "thumbcode") or r.q("identifier", "thumbcode")
    typ = r.b("type") or r.q("type")
    if not ident or not typ:
        fail(400, "identifier and type are required")
    return str(ident), typ

def h_fav_add(r):
    a, (ident, typ) = r.account(), fav_args(r)
    if not any(f["Identifier"] == ident and f["Type"] == typ for f in a["favorites"]):
        a["favorites"].append({"Type": typ, "Identifier": ident})
    return {}

def h_fav_remove(r):
    a, (ident, typ) = r.account(), fav_args(r)
    a["favorites"] = [f for f in a["favorites"] if not (f["Identifier"] == ident and f["Type"] == typ)]
    return {}

def account_orders(a):
    return sorted((o for o in S.orders.values() if o["accountId"] == a["id"]), key=lambda o: o["created"], reverse=True)

def find_order(r):
    o = S.orders.get(r.q("orderNumber") or "")
    if not o or o["accountId"] != r.account()["id"]:
        fail(404, "No such order")
    return o

def h_newsletter(r):
    email = r.require("email")
    S.newsletter.append({"email": email, "firstName": r.b("firstName"), "source": r.b("source"), "at": ts()})
    if (a := S.account_by_email(email)):
        a["newsletter"] = True
    return {}

# == Handlers: basket, shipping, payment =======================================================

def h_basket_update(r):
    m = r.market()
    b = get_basket(r.b("basketId"), m["culture"])
    changed, removed = [], []
    for ln in r.b("lines", "line", default=[]) or []:
        sku = ln.get("sku") or ln.get("Sku")
        qty = ln.get("quantity", ln.get("Quantity", 0))
        if sku:
            set_line(b, sku, min(int(qty), 99), changed, removed)
    return basket_response(b, m, changed, removed)

def h_basket_upsert(r):
    m = r.market()
    b = get_basket(r.require("basketId"), m["culture"])
    for key in ("email", "phone", "invoice", "delivery", "shipping"):  # null fields are left as they are
        if r.b(key) is not None:
            b[key] = r.b(key)
    if (acc := r.account(required=False)) and not b["accountId"]:
        b["accountId"] = acc["id"]
    return basket_response(b, m)

def h_basket_recent_shipping(r):
    m = r.market()
    b = get_basket(r.require("basketId"), m["culture"])
    acc = r.account(required=False)
    if acc:
        last = next((x for x in sorted(S.baskets.values(), key=lambda x: x["created"], reverse=True)
                     if x["accountId"] == acc["id"] and x["id"] != b["id"] and x.get("shipping")), None)
        b["email"] = b["email"] or acc["email"]
        b["phone"] = b["phone"] or acc.get("phone")
        if last:
            b["invoice"], b["delivery"], b["shipping"] = last["invoice"], last["delivery"], last["shipping"]
        elif acc.get("street") and not b["invoice"]:
            b["invoice"] = account_address(acc)
    return basket_response(b, m)

def h_basket_merge(r, replace=False):
    a = r.account()
    current = S.baskets.get(r.b("currentBasketId", "basketId") or "")
    current = current if current and current["state"] == "Open" else None
    own = S.baskets.get(a.get("basketId") or "")
    own = own if own and own["state"] == "Open" else None
    if current and current["accountId"] not in (None, a["id"]):
        current = None
    if not own:
        own = current or get_basket(None, a["culture"])
    elif current and current is not own:
        if replace:
            own["lines"] = [dict(ln) for ln in current["lines"]]
        else:
            for ln in current["lines"]:
                mine = next((x for x in own["lines"] if x["sku"] == ln["sku"]), None)
                if mine:
                    mine["quantity"] += ln["quantity"]
                else:
                    own["lines"].append(dict(ln))
        current["lines"] = []
    own["accountId"] = a["id"]
    a["basketId"] = own["id"]
    return {"BasketId": own["id"]}

def h_shipping_methods(r):
    m = r.market()
    b = S.baskets.get(r.q("basketId") or "")
    total = basket_total(b, m) if b else 0.0
    pc = max(r.qint("priceClass", 0), basket_price_class(b) if b else 0)
    return shipping_methods(m, total, pc)

def h_drop_points(r):
    country = (r.q("countryCode") or r.market()["countryCode"]).upper()
    method = (r.q("shippingMethodId") or "").lower()
    anchor = anchor_for(r.q("postalCode") or "", country) or anchor_for(r.q("city") or "", country)
    if method == "store":
        places = [(s, "Store " + s["name"], [(DAY_NAMES[i], (s["openingHours"].get(d) or "Closed").replace("-", "–"))
                                            for i, d in enumerate(WEEKDAYS)]) for s in S.data["stores"] if s["countryCode"] == country]
    elif method in ("parcelshop", "droppoint"):
        places = [(p, p["company"], [("Mon–Fri", "08:00–20:00"), ("Sat–Sun", "09:00–18:00")])
                  for p in S.data["parcelShops"] if p["countryCode"] == country]
    else:
        return []
    rows = [(haversine(anchor["lat"], anchor["lng"], p["lat"], p["lng"]) if anchor else None, p, c, h) for p, c, h in places]
    rows.sort(key=lambda x: (x[0] is None, x[0] or 0, x[1]["postalCode"]))
    return [drop_point(p, c, d, h) for d, p, c, h in rows]

def psp_reference():
    return "STUB%012d" % (int(time.time() * 1000) % 10 ** 12)

def h_payment_initiate(r):
    b = S.baskets.get(r.b("basketId", "sessionId") or "")
    pm = r.b("paymentMethod") or {}
    refused = "refuse" in json.dumps(pm).lower()  # test hook: e.g. holderName "REFUSED" gives a refusal
    result = "Refused" if refused else "Authorised"
    psp = psp_reference()
    if b:
        b["transactionId"], b["paymentResult"] = psp, result
        b["paymentMethod"] = pm.get("type", "scheme") if isinstance(pm, dict) else "scheme"
    out = {"resultCode": result, "pspReference": psp, "merchantReference": b["id"] if b else None}
    if refused:
        out["refusalReason"] = "Refused"
    return out

def h_convert_to_order(r):
    b = S.baskets.get(r.b("basketId", "sessionId") or "")
    if not b:
        fail(404, "Unknown basket")
    m = S.market(r.b("culture") or b["culture"])
    if b["state"] == "Converted":
        return {"Result": "AlreadyConverted", "Basket": basket_dto(b, m), "Products": None}
    if not b["lines"]:
        return {"Result": "NotApplicable", "Basket": basket_dto(b, m), "Products": None}
    if b["paymentResult"] == "Refused":
        return {"Result": "AuthorizationFailed", "Basket": basket_dto(b, m), "Products": None}
    acc = r.account(required=False)
    if acc and not b["accountId"]:
        b["accountId"] = acc["id"]
    number = str(max([int(n) for n in S.orders] + [100000]) + 1)
    shipping = priced_shipping(b, m) or {}
    method = shipping.get("ShippingMethod") or {}
    lines = [order_line(S.by_sku[ln["sku"]], ln["quantity"], m) for ln in b["lines"] if ln["sku"] in S.by_sku]
    acc = S.accounts.get(b["accountId"] or "")
    fallback = account_address(acc) if acc else {"FirstName": None, "LastName": None, "Company": None, "Street": "",
                                                   "PostalCode": "", "City": "", "CountryCode": m["countryCode"]}
    invoice = b["invoice"] or fallback
    S.orders[number] = {"orderNumber": number, "accountId": b["accountId"], "basketId": b["id"], "created": ts(),
                        "state": "Received", "culture": m["culture"], "paymentMethod": r.b("paymentMethod") or b["paymentMethod"] or "scheme",
                        "warehousePickup": bool(method.get("StorePickup") or method.get("WarehousePickup")), "trackingUrls": None,
                        "lines": lines, "shippingInclVat": float(method.get("Price") or 0.0), "invoice": invoice,
                        "delivery": b["delivery"] or invoice, "email": b["email"]}
    b.update({"state": "Converted", "orderNumber": int(number), "terms": r.b("termsOfTradeVersion", "termsOfTradeVersionId"),
              "privacy": r.b("privacyPolicyVersion", "privacyPolicyVersionId")})
    if r.b("marketingPermission", "newsletter") and b["email"]:
        S.newsletter.append({"email": b["email"], "source": "checkout", "at": ts()})
    for a in S.accounts.values():
        if a.get("basketId") == b["id"]:
            a["basketId"] = None
    prods = products_for_skus([ln["sku"] for ln in b["lines"]])
    return {"Result": "Success", "Basket": basket_dto(b, m), "Products": [old_product(p, m) for p, _ in prods]}

# == Handlers: catalog, products, search, inventory, recommendations ===========================

def inventory_rows(pairs):
    return [{"ProductId": p["id"], "Sku": v["sku"], "InStock": v["stock"], "State": "Normal"} for p, v in pairs]

def h_product_details(r):
    p = S.products.get(r.q("productId") or "")
    if not p and (pv := S.by_sku.get(r.q("variantId", "variantSku") or "")):
        p = pv[0]
    if not p:
        fail(404, "Unknown product")
    return detailed_product(p, r.market())

def h_details_from_barcode(r):
    pv = S.by_barcode.get(r.args[0]) or S.by_sku.get(r.args[0])
    if not pv:
        fail(404, "Unknown barcode")
    return detailed_product(pv[0], r.market())

def h_basket_recs(r):
    b = S.baskets.get(r.args[0])
    seeds = list(dict.fromkeys(S.by_sku[ln["sku"]][0]["id"] for ln in (b["lines"] if b else []) if ln["sku"] in S.by_sku))
    return rec_list_v4(seeds, prefix="basket")

def h_recs_id_only(r):
    n = r.qint("numberOfRecommendations", 4)
    pool = S.data["products"]
    if r.q("categoryId"):
        cats = S.descendants(r.q("categoryId"))
        pool = [p for p in pool if cats & set(p["categoryIds"])] or pool
    if r.qbool("news"):
        pool = [p for p in pool if p["news"]] or pool
    pool = sorted((p for p in pool if any(v["stock"] > 0 for v in p["variants"])), key=lambda p: (-p["popularity"], p["id"]))
    return {"type": r.q("recommendationType") or "PopularProducts", "trackingName": "content-recommendations",
            "products": [{"id": p["id"], "variantId": relevant_sku(p)} for p in pool[:n]]}

def h_content_recs(r):
    page = S.pages.get(int(r.q("contentId") or 0)) if (r.q("contentId") or "").isdigit() else None
    seeds = re.findall(r'"ProductId": "(\d+)"', json.dumps(page["Blocks"])) if page else []
    return rec_v1(seeds, "Picked for you", "content-" + (r.q("blockKey") or "block"))

def term_score(p, words):
    total = 0
    for w in words:
        if any(w == v["sku"].lower() or w == v["barcode"] for v in p["variants"]):
            total += 10
        elif w in p["name"].lower():
            total += 3
        elif w in (p["productType"] + " " + p["material"] + " " + " ".join(v["color"] for v in p["variants"])).lower():
            total += 2
        elif w in (p["subtitle"] + " " + p["description"]).lower():
            total += 1
        else:
            return 0
    return total

def h_search(r):
    m = r.market()
    cats = r.qlist("categoryIds", "categoryId")
    rooms = r.qlist("roomIds", "roomId")
    brands = r.qlist("brandIds")
    term = (r.q("term", "searchTerm", "query") or "").strip().lower()
    sel_types, sel_colors = r.qlist("productType", "productTypes"), r.qlist("color", "colors")
    sel_materials, in_stock = r.qlist("material", "materials"), r.qbool("inStock")
    price = [float(x) for x in r.qlist("unitPriceInclVat", "unitPriceRange") if re.fullmatch(r"-?\d+(\.\d+)?", x)]
    page, size = max(1, r.qint("page", 1)), max(1, min(100, r.qint("pageSize", 24)))
    sort = r.q("sortBy") or "score"

    base, scores = [], {}
    cat_set = set().union(*[S.descendants(c) for c in cats]) if cats else None
    for p in S.data["products"]:
        if cat_set is not None and not cat_set & set(p["categoryIds"]):
            continue
        if rooms and not set(rooms) & set(p["roomIds"]):
            continue
        if brands and p.get("brandId") not in brands:
            continue
        if r.qbool("news") and not p["news"]:
            continue
        if term:
            scores[p["id"]] = term_score(p, term.split())
            if not scores[p["id"]]:
                continue
        base.append(p)

    def unit(p):
        return convert(p["price"], m)

    def keep(p, skip=None):
        return ((skip == "productType" or not sel_types or p["productType"] in sel_types)
                and (skip == "color" or not sel_colors or {v["color"].lower() for v in p["variants"]} & {c.lower() for c in sel_colors})
                and (skip == "material" or not sel_materials or p["material"] in sel_materials)
                and (skip == "inStock" or not in_stock or any(v["stock"] > 0 for v in p["variants"]))
                and (skip == "price" or len(price) < 2 or price[0] <= unit(p) <= price[1]))

    def string_facet(key, path, values, is_variant=False):
        return {"key": key, "isVariant": is_variant, "path": path, "type": "term", "values": values}

    counts = Counter(c for p in base for c in p["categoryIds"])
    facets = []
    facets.append(string_facet("categoryIds", "categoryIds", [
        {"count": n, "label": S.cats[c]["name"] if c in S.cats else c, "selected": c in cats, "key": c} for c, n in sorted(counts.items())]))
    for key, field, selected in (("productType", "productType", sel_types), ("material", "material", sel_materials)):
        counts = Counter(p[field] for p in base if keep(p, key))
        facets.append(string_facet(key, field, [{"count": n, "label": k, "selected": k in selected, "key": k}
                                                for k, n in sorted(counts.items())]))
    colors = {}
    for p in base:
        if keep(p, "color"):
            for v in p["variants"]:
                c = colors.setdefault(v["color"], [0, "#" + v["hex"].upper()])
                c[0] += 1
    facets.append(string_facet("color", "variants.color", [
        {"count": n, "label": k, "selected": k.lower() in {s.lower() for s in sel_colors}, "key": k, "color": hx}
        for k, (n, hx) in sorted(colors.items())], True))
    n_stock = sum(1 for p in base if keep(p, "inStock") and any(v["stock"] > 0 for v in p["variants"]))
    facets.append({"key": "inStock", "isVariant": True, "path": "variants.inStock", "type": "bool",
                   "values": [{"count": n_stock, "label": "In stock online", "selected": bool(in_stock), "key": True}]})
    prices = [unit(p) for p in base if keep(p, "price")] or [0.0]
    floor_, ceil_ = int(math.floor(min(prices))), int(math.ceil(max(prices)))
    facets.append({"key": "unitPriceInclVat", "isVariant": True, "path": "variants.unitPriceInclVat", "type": "range",
                   "floor": floor_, "ceil": ceil_, "min": int(price[0]) if len(price) > 1 else floor_,
                   "max": int(math.ceil(price[1])) if len(price) > 1 else ceil_})

    hits = [p for p in base if keep(p)]
    orders = {"recent": lambda p: p["created"], "news": lambda p: (p["news"], p["created"]), "popularity": lambda p: p["popularity"]}
    if sort == "priceAsc":
        hits.sort(key=unit)
    elif sort == "priceDesc":
        hits.sort(key=unit, reverse=True)
    elif sort in orders:
        hits.sort(key=orders[sort], reverse=True)
    else:
        sort = "score"
        hits.sort(key=lambda p: (-scores.get(p["id"], 0), -p["popularity"]))
    chunk = hits[(page - 1) * size: page * size]
    effect = S.data["searchEffects"].get(term) if term else None
    return {"searchResultItems": [listing_product(p, m, relevant_sku(p, sel_colors)) for p in chunk], "facets": facets,
            "total": len(hits), "isEmpty": not hits, "sortBy": sort, "effect": effect}

# == Handlers: content, settings, stores, misc =================================================

def h_brand(r):
    brand = r.q("brand", "brandId") or ""
    page = S.data["brandPages"].get(brand) or next((p for k, p in S.data["brandPages"].items() if k.lower() == brand.lower()), None)
    if not page:
        fail(404, "Unknown brand")
    return content_dto(page)

def searchable_pages():
    return [p for p in S.data["content"] if p.get("Searchable")]

def h_content_search(r):
    words = (r.q("query") or "").lower().split()
    typ, cat = r.q("type"), r.q("categoryId")
    page, size = max(1, r.qint("page", 1)), max(1, r.qint("pageSize", 20))
    hits = []
    for p in sorted(searchable_pages(), key=lambda p: p["SystemPublishDate"], reverse=True):
        text = (p["ContentName"] + " " + json.dumps(p["Blocks"], ensure_ascii=False)).lower()
        if typ and p["ContentAlias"].lower() != typ.lower():
            continue
        if cat and not ({cat, S.top_category(cat) if cat in S.cats else cat} & set(p["CategoryIds"])):
            continue
        if all(w in text for w in words):
            hits.append(preview(p))
    return {"TotalResults": len(hits), "Results": hits[(page - 1) * size: page * size]}

def h_explore(r):
    def plist(alias, items):
        return {"ContentAlias": "previewListBlock", "Index": 0, "PreviewItems": items, "PreviewItemsType": alias,
                "ModifiedHeading": False, "Spacing": {"Top": "Small", "Bottom": "Small"}, "TextContrast": "Dark", "BackgroundColor": None}

    def of(alias):
        return [preview(p) for p in searchable_pages() if p["ContentAlias"] == alias]
    themes = [{"ContentAlias": "themePreviewListBlock", "Index": 0, "PreviewItems": of("theme"), "CategoryName": "Themes",
               "ModifiedHeading": False}]
    return {"CreativeCategories": plist("creativeCategory", of("creativeCategory")), "Themes": themes,
            "FeatureStories": plist("featureStory", of("featureStory")), "GalleryStories": plist("galleryStory", of("galleryStory")),
            "Experiences": plist("experience", of("experience")), "Recipes": plist("recipe", of("recipe"))}

def h_settings(r):
    s = copy.deepcopy(S.data["appSettings"])
    s["Validation"] = [{"CountryCode": m["countryCode"], "PostalCodePattern": m["postalCodePattern"]} for m in S.data["markets"]]
    return s

def h_old_store(r):
    s = S.stores.get(r.q("id", "storeId") or "")
    if not s:
        fail(404, "Unknown store")
    return old_store(s)

LABELS = {"description": "Your favourite store", "change": "Change store"}

def h_favorite_store(r):
    a = r.account()
    s = S.stores.get(a.get("favoriteStoreId") or "")
    if not s:
        fail(404, "No favourite store chosen")
    p = S.products.get(r.q("productId") or "")
    return store_location(s, None, store_inventory(s, [v["sku"] for v in p["variants"]]) if p else [], LABELS)

def h_set_favorite_store(r):
    a = r.account()
    sid = str(r.require("storeId", "id"))
    if sid not in S.stores:
        fail(404, "Unknown store")
    a["favoriteStoreId"] = sid
    return {}

def h_geocode(r):
    comps = dict(c.split(":", 1) for c in (r.q("components") or "").split("|") if ":" in c)
    country = (comps.get("country") or r.q("country") or r.q("countryCode") or "").upper() or None
    text = " ".join(x for x in [r.q("address"), comps.get("postal_code"), comps.get("locality"), r.q("street"),
                                r.q("postalCode", "postal_code"), r.q("city")] if x)
    t = norm(text)
    hits = []
    for a in S.data["addresses"]:
        if country and a["countryCode"] != country:
            continue
        score = (3 if norm(a["postalCode"]) in t else 0) + (2 if norm(a["city"]) in t else 0) + (1 if norm(a["street"]) in t else 0)
        if t and score:
            hits.append((score, a))
    hits.sort(key=lambda x: -x[0])
    results = [geocode_result(a) for _, a in hits[:5]]
    return {"results": results, "status": "OK" if results else "ZERO_RESULTS"}

# == Routing and HTTP ==========================================================================

V4 = r"v4/api/v4\.0/"
ROUTES = [
    # account (v1)
    ("GET", r"account/v2\.0/exists", lambda r: {"Exists": S.account_by_email(r.q("email")) is not None}),
    ("GET", r"account/v2\.0/existsfromexternalid", lambda r: {"Exists": bool(r.q("externalId")) and any(
        a.get("externalId") == r.q("externalId") for a in S.accounts.values())}),
    ("POST", r"account/v2\.0/create", h_create),
    ("POST", r"account/v2\.0/createfrombasket", h_create_from_basket),
    ("POST", r"account/v2\.0/createforexternalsource", h_create_external),
    ("GET", r"account/v2\.0/accountinfo", lambda r: account_dto(r.account())),
    ("POST", r"account/v2\.0/update", h_update),
    ("DELETE", r"account/v2\.0/delete", h_delete),
    ("POST", r"account/v2\.0/requestresetpassword", h_request_reset),
    ("POST", r"account/v2\.0/resetpassword", h_reset_password),
    ("POST", r"account/v2\.0/changepassword", h_change_password),
    ("POST", r"account/v2\.0/addfavorite", h_fav_add),
    ("GET", r"account/v2\.0/favorites", lambda r: {"Favorites": r.account()["favorites"]}),
    ("DELETE", r"account/v2\.0/removefavorite", h_fav_remove),
    ("GET", r"account/v2\.0/orderhistory", lambda r: [order_history_dto(o) for o in account_orders(r.account())]),
    ("GET", r"account/v2\.0/orderdetails", lambda r: order_details_dto(find_order(r))),
    ("GET", r"account/v2\.0/orderinvoice", lambda r: {"Base64EncodedInvoicePdf": base64.b64encode(
        pdf_bytes("Invoice %s" % find_order(r)["orderNumber"])).decode()}),
    # authentication (auth client)
    ("POST", r"authenticate/v1\.0/gettoken", lambda r: login(r)),
    ("POST", r"authenticate/v1\.0/gettokenandaddordertoaccount", lambda r: login(r, with_basket=True)),
    ("POST", r"authenticate/v1\.0/gettokenforexternalsource", h_token_external),
    ("POST", r"authenticate/v1\.0/refreshtoken", h_refresh),
    # basket, shipping, payment (v1)
    ("GET", r"basket/v2\.0/get", lambda r: basket_response(get_basket(r.q("basketId"), r.market()["culture"]), r.market())),
    ("POST", r"basket/v2\.0/update", h_basket_update),
    ("POST", r"basket/v2\.0/upsert", h_basket_upsert),
    ("POST", r"basket/v2\.0/upsertbasketwithrecentshipping", h_basket_recent_shipping),
    ("POST", r"basket/v2\.0/merge", h_basket_merge),
    ("POST", r"basket/v2\.0/replace", lambda r: h_basket_merge(r, replace=True)),
    ("GET", r"shipping/v3\.0/shippingmethods", h_shipping_methods),
    ("GET", r"shipping/v2\.0/droppoints", h_drop_points),
    ("POST", r"payment/v1\.0/paymentmethods", lambda r: {"paymentMethods": [{"type": "scheme", "name": "Cards", "brands": ["visa", "mc", "amex"]}], "storedPaymentMethods": []}),
    ("POST", r"payment/v1\.0/initiate", h_payment_initiate),
    ("POST", r"payment/v1\.0/submitadditionaldetails", lambda r: {"resultCode": "Authorised", "pspReference": psp_reference()}),
    ("POST", r"payment/v1\.0/converttoorder", h_convert_to_order),
    # catalog and content (v1)
    ("GET", r"content-hub/catalog/v1\.0/nestedcategories", lambda r: [category_dto(c) for c in S.data["categories"]]),
    ("GET", r"content-hub/catalog/v1\.0/rooms", lambda r: [{"ContentId": x["contentId"], "Name": x["name"], "RoomId": x["id"], "NavigationHide": False,
                                                              "Icon": content_image(x["icon"], 256, 256)} for x in S.data["rooms"]]),
    ("GET", r"content-hub/catalog/v1\.0/news", lambda r: content_dto(S.data["news"])),
    ("GET", r"content-hub/content/v1\.0/(?:content|previewcontent)", lambda r: content_dto(find_page(r.q("id")))),
    ("GET", r"content-hub/content/v1\.0/brand", h_brand),
    ("GET", r"content-hub/content/v1\.0/frontpage", lambda r: content_dto(S.data["frontpage"])),
    ("GET", r"content-hub/content/v1\.0/search", h_content_search),
    ("GET", r"content-hub/content/v1\.0/explore", h_explore),
    ("GET", r"content-hub/content/v1\.0/contentlist", lambda r: [preview(S.pages[int(i)]) for i in r.qlist("id") if i.isdigit() and int(i) in S.pages]),
    ("GET", r"content-hub/app/v1\.0/settings", h_settings),
    ("GET", r"content-hub/app/v1\.0/notificationbar", lambda r: S.data["disclaimer"]),
    ("GET", r"content-hub/app/v1\.0/version", lambda r: S.data["forceUpdate"]),
    ("GET", r"content-hub/recommendations/v1\.0/productrecommendations", h_content_recs),
    ("GET", r"content-hub/recommendations/v1\.0/similarproductrecommendationsforshoppinglist", lambda r: {"ProductRecommendationsResult": rec_v1(
        [S.by_sku[x][0]["id"] for x in r.qlist("skus") if x in S.by_sku], "Similar products", "shoppinglist-similar")}),
    ("GET", r"catalog/v1\.0/inventorybyproduct", lambda r: inventory_rows([(S.products[i], v) for i in r.qlist("productIds", "ids")
                                                                           if i in S.products for v in S.products[i]["variants"]])),
    ("GET", r"catalog/v1\.0/inventorybyvariant", lambda r: inventory_rows([S.by_sku[x] for x in r.qlist("skus") if x in S.by_sku])),
    ("GET", r"catalog/v1\.0/listbyvariant", lambda r: [old_product(p, r.market()) for p, _ in products_for_skus(r.qlist("skus"))]),
    ("GET", r"catalog/v1\.0/list", lambda r: [old_product(S.products[i], r.market()) for i in dict.fromkeys(r.qlist("ids")) if i in S.products]),
    ("GET", r"store/v1\.0/getbyid", h_old_store),
    ("GET", r"contact/v1\.0/upsertcontactid", lambda r: "contact-%08x" % zlib.crc32((r.q("deviceId") or "").encode())),
    ("POST", r"newsletter/v1\.0/subscribe", h_newsletter),
    # v4 client
    ("GET", V4 + r"catalog/search", h_search),
    ("GET", V4 + r"catalog/list", lambda r: [listing_product(S.products[i], r.market()) for i in dict.fromkeys(r.qlist("ids")) if i in S.products]),
    ("GET", V4 + r"catalog/listbyvariant", lambda r: [listing_product(p, r.market(), sku) for p, sku in products_for_skus(r.qlist("skus"))]),
    ("GET", V4 + r"product/details", h_product_details),
    ("GET", V4 + r"product/([^/]+)/details/recommendations/id-only", lambda r: rec_list_v4([r.args[0]], prefix="pdp")),
    ("GET", V4 + r"product/([^/]+)/detailsfrombarcode", h_details_from_barcode),
    ("GET", V4 + r"basket/([^/]+)/recommendations/id-only", h_basket_recs),
    ("GET", V4 + r"recommendation/productrecommendations/id-only", h_recs_id_only),
    ("GET", V4 + r"notificationbadge/news", lambda r: ts(S.data["newsBadgeDate"])),
    ("GET", V4 + r"stores/favorite", h_favorite_store),
    ("POST", V4 + r"stores/favorite", h_set_favorite_store),
    ("GET", V4 + r"stores/favorite/search", lambda r: store_search(r.q("address"))),
    ("GET", V4 + r"stores/inventory/search", lambda r: store_search(r.q("address"), r.q("sku"))),
    # other hosts the app calls, served here too
    ("POST", r"relewise/[^/]+/v1/track\w*", lambda r: {}),
    ("GET", r"maps/api/geocode/json", h_geocode),
    # helpers
    ("GET", r"__stub/health", lambda r: {"ok": True, "accounts": len(S.accounts), "baskets": len(S.baskets), "orders": len(S.orders)}),
    ("POST", r"__stub/reset", lambda r: reset_state()),
]
ROUTES = [(m, re.compile(p, re.IGNORECASE), h) for m, p, h in ROUTES]

def log(msg):
    sys.stderr.write("%s %s\n" % (datetime.now().strftime("%H:%M:%S"), msg))
    sys.stderr.flush()

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "LocalStandInBackend/1.0"

    def log_message(self, fmt, *args):  # replaced by the one-line log in handle_any
        pass

    def send_error(self, code, message=None, explain=None):  # malformed requests: JSON too
        body = json.dumps({"Status": code, "Message": message or "Bad request"}).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.send_header("Connection", "close")
        self.end_headers()
        self.wfile.write(body)

    def handle_any(self, method):
        t0 = time.time()
        base = "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1])
        status, ctype, payload = 200, "application/json; charset=utf-8", b""
        try:
            n = int(self.headers.get("Content-Length") or 0)  # the app always sends a length
            body = self.rfile.read(n) if n else b""
            path = urlsplit(self.path).path
            static = re.fullmatch(r"/(images|files)/([^/]+?)(?:\.(\w+))?", path)
            if static and method == "GET":
                status, ctype, payload = self.static(static.group(1), static.group(2), static.group(3))
            else:
                req = Req(method, self.path, self.headers, body, base)
                result, matched = None, False
                for m, rx, handler in ROUTES:
                    hit = rx.fullmatch(path.strip("/"))
                    if hit:
                        matched = True
                        if m == method:
                            req.args = hit.groups()
                            with LOCK:
                                result = handler(req)
                            break
                else:
                    fail(405 if matched else 404, "%s %s %s" % ("Method not allowed:" if matched else "No route for", method, path))
                payload = json.dumps(result, ensure_ascii=False).replace("{base}", base).encode("utf-8")
        except HttpError as e:
            status, payload = e.status, json.dumps({"Status": e.status, "Message": e.message}).encode()
        except Exception as e:  # keep serving; report the failure as JSON
            traceback.print_exc()
            status, payload = 500, json.dumps({"Status": 500, "Message": "%s: %s" % (type(e).__name__, e)}).encode()
        try:
            self.send_response(status)
            self.send_header("Content-Type", ctype)
            self.send_header("Content-Length", str(len(payload)))
            self.end_headers()
            self.wfile.write(payload)
        except (BrokenPipeError, ConnectionResetError):
            self.close_connection = True
        log("%s %s -> %d %dB %.0fms" % (method, self.path, status, len(payload), (time.time() - t0) * 1000))

    def static(self, kind, name, ext):
        if kind == "images":
            m = re.search(r"([0-9a-fA-F]{6})$", name)
            rgb = hex_rgb(m.group(1)) if m else tuple(zlib.crc32(name.encode()).to_bytes(4, "big")[:3])
            return 200, "image/png", png_bytes(rgb)
        if (ext or "pdf").lower() == "pdf":
            return 200, "application/pdf", pdf_bytes(name.replace("-", " ").capitalize())
        return 404, "application/json", json.dumps({"Status": 404, "Message": "Only PDFs are served under /files"}).encode()

for _verb in ("GET", "POST", "DELETE", "PUT", "PATCH"):
    setattr(Handler, "do_" + _verb, lambda self, _v=_verb: self.handle_any(_v))

def reset_state():
    global S
    S = State()
    return {"ok": True}

def main():
    ap = argparse.ArgumentParser(description="Local stand-in for the shop backend (development/tests only).")
    ap.add_argument("--port", type=int, default=int(os.environ.get("STUB_PORT", "8089")))
    args = ap.parse_args()
    reset_state()
    ThreadingHTTPServer.request_queue_size = 64
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    log("stand-in backend listening on http://127.0.0.1:%d (data: %s)" % (args.port, DATA_FILE))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()

if __name__ == "__main__":
    main()
