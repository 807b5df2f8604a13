/*
 * Summarises one message category. The two-argument constructor makes a placeholder with only type
 * and title set, leaving content and time null and unreadNum 0 until they are filled.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * Summary of one alarm-tab category: latest content and unread count.
 */
public class MessageBean {

    private String type;
    private String title;
    private String content;
    /**
     * The only field with a setter, so a badge count can be updated in place without rebuilding
     * the bean.
     */
    private int unreadNum;
    private String createTime;

    public MessageBean() {
    }

    public MessageBean(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public MessageBean(String type, String title, String content, int unreadNum, String createTime) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.unreadNum = unreadNum;
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getCreateTime() {
        return createTime;
    }
}
