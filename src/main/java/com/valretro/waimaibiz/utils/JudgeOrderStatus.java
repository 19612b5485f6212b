/*
 * Turns an order's raw string fields into one of the int status constants below. The fields are
 * order status, refund status, delivery type, comment info and reminder count. result checks one
 * order against a fixed sequence of conditions and returns the first that matches. The two results
 * overloads take a type selector and evaluate only the rules for that type; the Data version
 * merges types 1, 2, 3 and 7 into one shared cascade. If no rule matches, STATUS_NO is returned.
 */
package com.valretro.waimaibiz.utils;

import android.text.TextUtils;

import com.biz.httputils.mode.Comment;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;

public class JudgeOrderStatus {


	/**
	 * These are distinct codes returned by the methods below, and STATUS_NO (116) is the fallback.
	 */
	public static final int STATUS_REMINDERS_ISREPLY = 118;
	public static final int STATUS_REMINDERS_REPLY = 117;
	public static final int STATUS_NO = 116;
	public static final int STATUS_STAFF_WILL_COMPLETE_SEND = 115;
	public static final int STATUS_TAKE = 114;
	public static final int STATUS_STAFF_START_SEND = 113;
	public static final int STATUS_SEND_COMPLETED = 112;
	public static final int STATUS_WILL_COMPLETE_SEND = 111;
	public static final int STATUS_START_SEND = 110;
	public static final int STATUS_RECEIVE = 105;//接单
	public static final int STATUS_CANCEL = 104;
	public static final int STATUS_REFUNDED = 103;
	public static final int STATUS_CANCEL__REFUND = 102;
	public static final int STATUS_WILL_REFUND = 101;
	public static final int STATUS_COMPLETE_REPLY = 106;
	public static final int STATUS_WILL_REPLY = 107;
	public static final int STATUS_WILL_COMMENT = 108;

	/**
	 * 判断订单数据的状态
	 * @param order_status 订单状态
	 * @param refund_status 退款状态
	 * @param comment 评论状态
	 * @param pei_type 配送方式
	 * @return 状态常量
	 */
	public static int result(String order_status, String refund_status, Comment comment, String pei_type) {
		// Order of checks matters, because each match returns at once and later rules never see
		// it.
		int status = STATUS_NO;

		if("0".equals(order_status)) {
			status = STATUS_RECEIVE;
			return status;
		}

		if("-1".equals(order_status)) {
			status = STATUS_CANCEL;
			return status;
		}
		//外卖配送才显示 1、2、3、4
		if("0".equals(pei_type)) {
			if ("1".equals(order_status) || "2".equals(order_status)) {
				status = STATUS_START_SEND;
				return status;
			}
			if ("3".equals(order_status)) {
				status = STATUS_WILL_COMPLETE_SEND;
				return status;
			}
			if ("4".equals(order_status)) {
				status = STATUS_SEND_COMPLETED;
				return status;
			}
		}
		//表示自取
		if("1".equals(pei_type)) {
			return status;
		}


		//店员配送
		if("3".equals(pei_type)){
			// parseInt throws NumberFormatException on a non-numeric order_status. The range is 1
			// to 7 inclusive, so "-2" or "8" falls through.
			if(Integer.parseInt(order_status) > 0 && Integer.parseInt(order_status) < 8) {
				status = STATUS_TAKE;
				return status;
			}
		}

		if(comment==null){
		}else {
			// 用户已评 ,逐条回复
			if ("8".equals(order_status) && !TextUtils.isEmpty(comment.reply)) {
				status = STATUS_COMPLETE_REPLY;
				return status;
			}
			// 表示用户已评 未回复
			if ("8".equals(order_status) && Integer.parseInt(comment.comment_id) > 0 && TextUtils.isEmpty(comment.reply)) {
				status = STATUS_WILL_REPLY;
				return status;
			}
			// 表示订单已完成 但未评
			if ("8".equals(order_status) && "0".equals(comment.comment_id)) {
				status = STATUS_WILL_COMMENT;
				return status;
			}
		}

		// "0" already returned above, so this test always passes at this point.
		if (!"0".equals(order_status)) {
			// 待退款
			if ("1".equals(refund_status)) {
				status = STATUS_WILL_REFUND;
			}
			// 已退款
			if ("2".equals(refund_status) || "3".equals(refund_status) && order_status.equals("-2")) {
				status = STATUS_REFUNDED;
			}
		}
		return status;
	}

	/**
	 * Only the branch chosen by type runs. Each case ends in break or return, and an unknown type
	 * returns 116.
	 */
	public static int results(int type, Item item) {
		int status = STATUS_NO;

		switch (type) {
		case 1://待接单
			if ("0".equals(item.order_status)) {
				status = STATUS_RECEIVE;
			}
			break;
			case 2://配送中

				if ("0".equals(item.pei_type)) {
					if ("1".equals(item.order_status) || "2".equals(item.order_status)) {
						status = STATUS_START_SEND;
					} else if ("3".equals(item.order_status)) {
						status = STATUS_WILL_COMPLETE_SEND;
					} else if ("4".equals(item.order_status)) {
						status = STATUS_SEND_COMPLETED;
					}
				}

			break;

			case 3:
				//未自取
				if("3".equals(item.pei_type)){
					if(Integer.parseInt(item.order_status) > 0 && Integer.parseInt(item.order_status) < 8) {
						status = STATUS_TAKE;
					}
				}
				break;
				case 4:
					// Only a reply_time longer than one character counts as replied. "0" or ""
					// gives 117, and a longer value gives 118.
					if (Integer.parseInt(item.cui_count) > 0){
						if(item.reply_time.length()>1){
							status = STATUS_REMINDERS_ISREPLY;
						}else {
							status = STATUS_REMINDERS_REPLY;
						}
					}
					break;


		case 5:
			// Refund "1" gives 101, "-1" or "3" gives 102, "2" gives 103, and any other value
			// stays 116.
			if (!"0".equals(item.order_status)) {
				// 待退款
				if ("1".equals(item.refund_status)) {
					status = STATUS_WILL_REFUND;
				}else if("-1".equals(item.refund_status) || "3".equals(item.refund_status)){
					status = STATUS_CANCEL__REFUND;
				} else if ("2".equals(item.refund_status)) {
					status = STATUS_REFUNDED;
				}
			}
			break;

		case 7:// 已完成
			if(item.comment_info==null){
			}else {
				// 用户已评 ,逐条回复
				if ("8".equals(item.order_status) && !TextUtils.isEmpty(item.comment_info.reply)) {
					status = STATUS_COMPLETE_REPLY;
					break;
				}
				// 表示用户已评 未回复
				if ("8".equals(item.order_status) && Integer.parseInt(item.comment_info.comment_id) > 0 && TextUtils.isEmpty(item.comment_info.reply)) {
					status = STATUS_WILL_REPLY;
					break;
				}
				// 表示订单已完成 但未评
				if ("8".equals(item.order_status) && "0".equals(item.comment_info.comment_id)) {
					status = STATUS_WILL_COMMENT;
				}
			}
			break;
		case 8:// 已取消 关闭
			if ("-1".equals(item.order_status)) {
				status = STATUS_CANCEL;
				return status;
			}

			// 已退款
			if ("2".equals(item.refund_status) || "3".equals(item.refund_status) && item.order_status.equals("-2")) {
				status = STATUS_REFUNDED;
			}
			break;

		}
		return status;
	}

	/**
	 * Types 1, 2, 3 and 7 share one cascade with the same order as result, minus the self-pickup
	 * and refund rules. So type 1 can also return 110 to 114 or 106 to 108.
	 */
	public static int results(int type, Data item) {
		int status = STATUS_NO;

		switch (type) {
		case 1://待接单
		case 2://配送中
		case 3:
		case 7:// 已完成
			if ("0".equals(item.order_status)) {
				status = STATUS_RECEIVE;
				return status;
			}
			if ("0".equals(item.pei_type)) {
				if ("1".equals(item.order_status) || "2".equals(item.order_status)) {
					status = STATUS_START_SEND;
					return status;
				}
				if ("3".equals(item.order_status)) {
					status = STATUS_WILL_COMPLETE_SEND;
					return status;
				}
				if ("4".equals(item.order_status)) {
					status = STATUS_SEND_COMPLETED;
					return status;
				}
			}
			if("3".equals(item.pei_type)){
				if(Integer.parseInt(item.order_status) > 0 && Integer.parseInt(item.order_status) < 8) {
					status = STATUS_TAKE;
					return status;
				}
			}

			if(item.comment_info==null){
			}else {
				// 用户已评 ,逐条回复
				if ("8".equals(item.order_status) && !TextUtils.isEmpty(item.comment_info.reply)) {
					status = STATUS_COMPLETE_REPLY;
					return status;
				}
				// 表示用户已评 未回复
				if ("8".equals(item.order_status) && Integer.parseInt(item.comment_info.comment_id) > 0 && TextUtils.isEmpty(item.comment_info.reply)) {
					status = STATUS_WILL_REPLY;
					return status;
				}
				// 表示订单已完成 但未评
				if ("8".equals(item.order_status) && "0".equals(item.comment_info.comment_id)) {
					status = STATUS_WILL_COMMENT;
					return status;
				}
			}

			break;

			case 4:
				if (Integer.parseInt(item.cui_count) > 0){
					if(item.reply_time.length()>1){
						status = STATUS_REMINDERS_ISREPLY;
					}else {
						status = STATUS_REMINDERS_REPLY;
					}
				}
				break;

		case 5:
			if (!"0".equals(item.order_status)) {
				// 待退款
				if ("1".equals(item.refund_status)) {
					status = STATUS_WILL_REFUND;
					return status;
				}

				// Unlike result, refund "3" here gives 102 regardless of order_status.
				if("-1".equals(item.refund_status) || "3".equals(item.refund_status)){
					status = STATUS_CANCEL__REFUND;
					return status;
				}

				if ("2".equals(item.refund_status)) {
					status = STATUS_REFUNDED;
					return status;
				}

			}
			break;



		case 8:// 已取消 关闭
			if ("-1".equals(item.order_status)) {
				status = STATUS_CANCEL;
				return status;
			}

			// 已退款
			if ("2".equals(item.refund_status) || "3".equals(item.refund_status) && item.order_status.equals("-2")) {
				status = STATUS_REFUNDED;
			}
		}
		return status;
	}
}
