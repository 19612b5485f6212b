/*
 * Builds one order receipt on the given BtPrintUtil and sends it to print. Each add call appends
 * to the layout in the order it runs: shop header, order id and time, payment line, item table,
 * fees above zero, paid amount and note, then address and contact. The receipt is printed only by
 * the final print() call. Money values go through the shared NumberFormatUtils instance.
 */
package com.valretro.waimaibiz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.valretro.waimaibiz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPrintUtils {
    public static void print(Context mContext, BtPrintUtil printUtil, Data data) {
        printUtil.addSeparate(2);
        // Takes the app name from resources and strips the merchant-side suffix from it.
        printUtil.addName(mContext.getString(R.string.app_name).replace("商户端", ""));
        printUtil.addTitle(data.shop_title + " - #" + data.day_num, true);
        printUtil.addSeparate(2);
        printUtil.addCustomSplitLine(16);
        printUtil.addLineText("订单号：" + data.order_id);
        String time = Utils.convertDate(data.dateline, "MM-dd HH:mm");
        printUtil.addLineText("订单时间：" + time);

        // An online_pay of "0" prints the fixed cash-on-delivery line. Otherwise pay_code picks
        // the label, and pay_status "1" selects the paid text while any other value selects the
        // unpaid text. A pay_code matching none of the three values prints no payment line at all.
        if ("0".equals(data.online_pay)) {
            printUtil.addLineText("支付方式：货到付款");
        } else {
            if ("wxpay".equals(data.pay_code)) {
                printUtil.addLineText("支付方式：微信支付"
                        + ("1".equals(data.pay_status) ? mContext.getString(R.string.已支付) : mContext.getString(R.string.未支付)));
            } else if ("alipay".equals(data.pay_code)) {
                printUtil.addLineText("支付方式：支付宝支付"
                        + ("1".equals(data.pay_status) ? mContext.getString(R.string.已支付) : mContext.getString(R.string.未支付)));
            } else if ("money".equals(data.pay_code)) {
                printUtil.addLineText("支付方式：余额支付"
                        + ("1".equals(data.pay_status) ? mContext.getString(R.string.已支付) : mContext.getString(R.string.未支付)));
            }
        }
        printUtil.addCustomSplitLine(16);

        PrintTableData printData = new PrintTableData();
        List<PrintTableData.HeaderLable> headers = new ArrayList<>();
        // The second argument of each header must match a key put into the row maps below, or that
        // column gets no value.
        headers.add(new PrintTableData.HeaderLable("商品", "goodsNo", 8));
        headers.add(new PrintTableData.HeaderLable("数量", "num", 4));
        headers.add(new PrintTableData.HeaderLable("单价", "uPrice", 6));
        printData.setHeaders(headers);

        List<Map<String, String>> dataList = new ArrayList<>();
        List<ProductInfo> productDetails = data.products;

        // data.products must not be null, because size() is called on it directly; an empty list
        // prints only the headers.
        for (int i = 0; i < productDetails.size(); i++) {
            ProductInfo productDetail = productDetails.get(i);
            Map<String, String> map = new HashMap<>();
            map.put("goodsNo", productDetail.product_name);
            map.put("num", "x" + productDetail.product_number);
            // This column holds the line total, not the unit price. If Utils.parseDouble and
            // parseInt yield 12.5 and 2, the cell reads "25.0", with no currency symbol or
            // rounding.
            map.put("uPrice", "" + (Utils.parseDouble(productDetail.product_price)
                    * Utils.parseInt(productDetail.product_number)));
            dataList.add(map);
        }
        printData.setDataList(dataList);
        printUtil.addTableData(printData);

        printUtil.addLineText("----------- 其它费用 ----------");
        // Each fee or discount line appears only when present and above zero; any other
        // non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(data.freight) && Float.parseFloat(data.freight) > 0) {
            printUtil.addLineText("配送费： " + NumberFormatUtils.getInstance().format(data.freight));
        }

        if (!TextUtils.isEmpty(data.package_price) && Float.parseFloat(data.package_price) > 0) {
            printUtil.addLineText("打包费： " + NumberFormatUtils.getInstance().format(data.package_price));
        }

        if (!TextUtils.isEmpty(data.first_youhui) && Float.parseFloat(data.first_youhui) > 0) {
            printUtil.addLineText("首单优惠： " + NumberFormatUtils.getInstance().format(data.first_youhui));
        }

        if (!TextUtils.isEmpty(data.order_youhui) && Float.parseFloat(data.order_youhui) > 0) {
            printUtil.addLineText("满减优惠： " + NumberFormatUtils.getInstance().format(data.order_youhui));
        }


        printUtil.addCustomSplitLine(16);

        // format(String) treats an empty amount as zero and throws on non-numeric text.
        printUtil.addBoldContent("实付：" + NumberFormatUtils.getInstance().format(data.amount), true);
        if (!Utils.isEmpty(data.intro)) {
            printUtil.addBoldContent("备注：" + data.intro, true);
        }

        printUtil.addCustomSplitLine(16);

        if (TextUtils.isEmpty(data.house)) {
            printUtil.addBoldContent(data.addr, true);
        } else {
            // house is joined to addr with no separator.
            printUtil.addBoldContent(data.addr + data.house, true);
        }
        printUtil.addBoldContent(data.contact, true);
        printUtil.addBoldContent(data.mobile, true);
        printUtil.addSeparate(3);
        printUtil.print();
    }


}
