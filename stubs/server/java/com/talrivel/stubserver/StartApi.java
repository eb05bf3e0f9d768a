package com.talrivel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Start path and housekeeping (jobs 1, 2): splash banner, version check, app-use records. */
public class StartApi implements Area {

    @Override
    public void register(StubServer s) {
        // 启动页广告: the first banner placed "splash"
        s.on("LOADBANNER", r -> {
            JSONObject b = s.findBy("banners", "position", "splash");
            if (b == null) {
                return StubServer.envT(false, "暂无广告", null);
            }
            JSONObject res = new JSONObject(true);
            res.put("imagesUrl", b.getString("imagesUrl"));
            res.put("label", b.getIntValue("label"));
            res.put("linkId", b.getIntValue("linkId"));
            res.put("linkUrl", link(r, b.getString("linkUrl")));
            return StubServer.envT(true, "成功", res);
        });
        // 版本更新: entity is the list of versions, download links on this server
        s.on("VERSIONUPDATE", r -> {
            JSONArray list = new JSONArray();
            for (Object o : s.list("versions")) {
                JSONObject v = StubServer.copy((JSONObject) o);
                v.put("downloadUrl", link(r, v.getString("downloadUrl")));
                list.add(v);
            }
            return StubServer.envS(true, "成功", list);
        });
        // 应用使用记录 (state 1 start, 2 exit)
        s.on("ADD_APPLY_RECORD", r -> {
            JSONObject rec = new JSONObject(true);
            for (String k : new String[]{"ip", "brand", "modelNumber", "size", "userId", "state", "type"}) {
                rec.put(k, r.str("websiteUse." + k));
            }
            rec.put("addTime", StubServer.now());
            s.insert("applyRecords", rec);
            return StubServer.envS(true, "记录成功", null);
        });
    }

    /** A seed path ("/...") as an absolute URL on this server; other values unchanged. */
    static String link(Req r, String url) {
        return url != null && url.startsWith("/") ? r.abs(url) : url;
    }
}
