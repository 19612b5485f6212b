/*
 * Routes printing of an order according to flags kept in Hawk. "blu" prints locally through
 * MyPrintUtils, repeated "print_num" times. "cloud" asks the server to print, and both can run for
 * one order. If neither flag is set, or local printing is on while "connect" is "no", the user is
 * told to connect a printer and sent to the printer settings screen. The cloud path runs getInfo
 * to list the printers, then cloudPrint for each printer that is enabled.
 */
package com.valretro.waimaibiz.utils;

import android.content.Context;
import android.content.Intent;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.activity.PrintNewSetActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintUtils {
    public static void Print(final Context context, BtPrintUtil printUtil, String orderId, Data data) {
        String connectStatus = Hawk.get("connect", "no");
        int printNum = Hawk.get("print_num", 1);
        boolean Plat1Status = Hawk.get("blu", false);
        boolean Plat2Status = Hawk.get("cloud", false);

        // When only cloud is on, the connect status is not checked.
        if (Plat1Status || Plat2Status) {
            if (Plat1Status) {
                if ("no".equals(connectStatus)) {
                    openPrint(context);
                }else {
                    // A stored print_num of zero or less prints nothing.
                    for (int i = 0; i < printNum; i++) {
                        MyPrintUtils.print(context, printUtil, data);
                    }
                }

            }
            if (Plat2Status) {
                getInfo(context, "biz/printer/items", orderId);
            }
        } else {
            openPrint(context);
        }
    }


    private static void openPrint(Context context){
        ToastUtil.show(context, "请连接打印设备");
        context.startActivity(new Intent(context, PrintNewSetActivity.class));
    }

    public static void getInfo(final Context context, String url, final String orderId) {
        JSONObject paramJson = new JSONObject();
        // The request body is the empty JSON object "{}".
        String sign = paramJson.toString();
        HttpRequestUtil.httpRequest(url, sign, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // The error code "0" means success. Only items whose status is "1" are printed,
                // each with a copy count stored under its plat_id that defaults to 1.
                if (bizResponse.error.equals("0")) {
                    Data data = bizResponse.data;
                    List<Item> all = data.items;
                    for (int i = 0; i < all.size(); i++) {
                        if (all.get(i).status.equals("1")) {

                            int num = Hawk.get(all.get(i).plat_id, 1);
                            cloudPrint(context, all.get(i).plat_id,num,orderId);

                        }
                    }
                } else {
                    ToastUtil.show(context, bizResponse.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });

    }

    /**
     * Posts order_id, num and plat_id for one printer, then shows the server's message whatever
     * the result.
     */
    private static void cloudPrint(final Context context, String id, int num, String order_id) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("order_id", order_id);
            paramJson.put("num", num);
            paramJson.put("plat_id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String sign = paramJson.toString();
        HttpRequestUtil.httpRequest("biz/printer/printorder", sign, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ToastUtil.show(context, bizResponse.message);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
