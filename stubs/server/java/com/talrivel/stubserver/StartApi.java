// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Start path and housekeeping: splash banner, version check, app-use records. */
public class StartApi implements Area {

    @Override
    public void register(StubServer s) {
        // 启动页广告: the first banner placed "splash"
        s.on("LOADBANNER", r -> {
            JSONObject b = s.findBy("banners", "position", "splash");
            if (b == null) {
                return StubServer.statusEnvelope(false, "暂无广告", null);
            }
            JSONObject res = new JSONObject(true);
            res.put("imagesUrl", b.getString("imagesUrl"));
            res.put("label", b.getIntValue("label"));
            res.put("linkId", b.getIntValue("linkId"));
            res.put("linkUrl", link(r, b.getString("linkUrl")));
            return StubServer.statusEnvelope(true, "成功", res);
        });
        // 版本更新: entity is the list of versions, download links on this server
        s.on("VERSIONUPDATE", r -> {
            JSONArray list = new JSONArray();
            for (Object o : s.list("versions")) {
                JSONObject v = StubServer.copy((JSONObject) o);
                v.put("downloadUrl", link(r, v.getString("downloadUrl")));
                list.add(v);
            }
            return StubServer.entityEnvelope(true, "成功", list);
        });
        // 应用使用记录 (state 1 start, 2 exit)
        s.on("ADD_APPLY_RECORD", r -> record(s, r, "applyRecords", "websiteUse.", "ip", "brand", "modelNumber", "size",
                "userId", "state", "type"));
    }

    /** Keeps the request's {@code prefix + key} parameters and the time in list {@code list} (app-use and login records). */
    static JSONObject record(StubServer s, Req r, String list, String prefix, String... keys) {
        JSONObject rec = new JSONObject(true);
        for (String k : keys) {
            rec.put(k, r.str(prefix + k));
        }
        rec.put("addTime", StubServer.now());
        s.insert(list, rec);
        return StubServer.entityEnvelope(true, "记录成功", null);
    }

    /** A seed path ("/...") as an absolute URL on this server; other values unchanged. */
    static String link(Req r, String url) {
        return url != null && url.startsWith("/") ? r.abs(url) : url;
    }
}
