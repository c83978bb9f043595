/*
 * Holds one vote entry: a subject, three int values (voteid, flag, options) and four strings
 * (vfrom, vto, seloption, memid). All are stored and returned as given, with no parsing or checks.
 */
package info.androidhive.clublions.data;

public class VOTE {
    private String subject;
    int voteid,flag,options;
    String vfrom,vto,seloption,memid;

    /**
     * Leaves voteid, flag and options at 0 and every String null.
     */
    public VOTE(){

    }
    /**
     * The order is subject, flag, options, voteid, vfrom, vto, memid, seloption. memid comes
     * before seloption here, the reverse of their field order.
     */
    public VOTE(String subject,int flag,int options,int voteid,String vfrom,String vto,String memid,String seloption){
        this.subject=subject;
        this.flag=flag;
        this.options=options;
        this.voteid=voteid;
        this.vfrom=vfrom;
        this.vto=vto;
        this.seloption=seloption;
        this.memid=memid;

    }
    public String getvfrom() {
        return vfrom;
    }
    public void setvfrom(String vfrom) {
        this.vfrom = vfrom;
    }
    public String getvto() {
        return vto;
    }
    public void setvto(String vto) {
        this.vto = vto;
    }
    public String getsubject() {
        return subject;
    }
    public void setsubject(String subject) {
        this.subject = subject;
    }
    public int getflag() {
        return flag;
    }
    public void setflag(int flag) {
        this.flag = flag;
    }
    public int getOptions() {
        return options;
    }
    public void setOptions(int options) {
        this.options = options;
    }
    public int getvoteid() {
        return voteid;
    }
    public void setvoteid(int voteid) {
        this.voteid = voteid;
    }
    /**
     * seloption is kept as a String while options is an int, and no code converts between them.
     */
    public String getSeloption() {
        return seloption;
    }
    public void setSeloption(String seloption) {
        this.seloption = seloption;
    }
    public String getMemid() {
        return memid;
    }
    public void setMemid(String memid) {
        this.memid = memid;
    }


}
