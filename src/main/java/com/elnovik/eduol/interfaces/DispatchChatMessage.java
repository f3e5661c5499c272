package com.elnovik.eduol.interfaces;

/****
 * 在线讨论
 *
 */
public interface DispatchChatMessage {
	/***
	 * 发送message的回调
	 * @param toName	接收人名字(可能为“全体” 或 昵称)
	 * @param toId 接收人id(可能为 “all” 或 用户id)
	 * @param contentId 消息id
	 * @param content 消息内容
	 */
	void sendFlowerSuccess(String toName, String toId, int contentId, String content);

	/***
	 * 获取消息
	 * @param obj 消息队列
	 */
	void appChatMessage(Object obj);

}
