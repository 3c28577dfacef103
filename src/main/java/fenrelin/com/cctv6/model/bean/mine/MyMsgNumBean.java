/*
 * Holds three message counts as primitive ints, so any count missing from the source data reads as
 * 0 rather than null; each accessor reads or writes one field.
 */
package fenrelin.com.cctv6.model.bean.mine;

public class MyMsgNumBean {

    private int msg_num;
    private int sublive_msg_num;
    private int sys_msg_num;

    public int getMsg_num() {
        return msg_num;
    }

    public void setMsg_num(int msg_num) {
        this.msg_num = msg_num;
    }

    public int getSublive_msg_num() {
        return sublive_msg_num;
    }

    public void setSublive_msg_num(int sublive_msg_num) {
        this.sublive_msg_num = sublive_msg_num;
    }

    public int getSys_msg_num() {
        return sys_msg_num;
    }

    public void setSys_msg_num(int sys_msg_num) {
        this.sys_msg_num = sys_msg_num;
    }
}
