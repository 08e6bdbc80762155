/*
 * Plain holder with an admin name, reply text, three long time values and the int fields assign
 * and finish; it does not extend BaseInfo and has no logic beyond one getter and setter per field.
 */
package com.smart.core.cmsdata.model.talk;

public class TalkUserDetailBean {
    private String adminname;
    private String reply;
    /**
     * replytime, time and assigntime are separate longs that are never checked against each other,
     * so no order between them is enforced here.
     */
    private long replytime;
    private long time;
    /**
     * assign and finish are ints that read 0 when unset; this class gives their values no meaning.
     */
    private int assign;
    private long assigntime;
    private int finish;

    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getReplytime() {
        return replytime;
    }

    public void setReplytime(long replytime) {
        this.replytime = replytime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    public long getAssigntime() {
        return assigntime;
    }

    public void setAssigntime(long assigntime) {
        this.assigntime = assigntime;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }
}
