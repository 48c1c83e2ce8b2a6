/*
 * Models a child record for enrollment. The record is built from a server JSON object or from
 * defaults, edited through setters, checked with getFillStatus and sent back with toJson. Parent
 * entries are BookingInfo objects whose fields carry parent data, and the JSON constructor and
 * toJson use the same field-to-key mapping, so a round trip keeps each parent field under its key.
 * The no-argument constructor pre-fills mother and father entries with localized labels, the int
 * constructor starts with no parents, and the JSON constructor takes parents only from the
 * payload.
 */
package com.elraro.entity;

import android.text.TextUtils;

import com.elraro.util.KBBApplication;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.renvofen.seebaby.R;

public class Baby implements Serializable, Cloneable {

    private String babyId;
    private String babyPic;
    private String babyName;
    private String birthday;
    private int babySex;
    private String gradeId;
    private String classId;
    private String oldClassId;
    private String gradeName;
    private String className;
    private String regTime;
    /**
     * Read from "candel" and written back as it stands by toJson.
     */
    private int canDelete = 0;
    /**
     * Defaults to an empty list; the no-argument constructor appends two entries and the JSON
     * constructor replaces the list outright.
     */
    private ArrayList<BookingInfo> parents = new ArrayList<BookingInfo>();

    /**
     * KBBApplication.getInstance() must return the running application here, since both default
     * parent labels come from its string resources; each entry also gets MOM or DAD as its second
     * argument.
     */
    public Baby() {
        parents.add(new BookingInfo(KBBApplication.getInstance().getString(R.string.parent_mom), "MOM"));
        parents.add(new BookingInfo(KBBApplication.getInstance().getString(R.string.parent_dad), "DAD"));
    }

    // Creates a baby without the default MOM and DAD parent entries.
    public Baby(int noDefaults) {
    }

    /**
     * optString and optInt return "" and 0 for missing keys, so absent fields become empty strings
     * or zero rather than null; oldClassId is not read here.
     */
    public Baby(JSONObject json) {
        babyId = json.optString("babyid");
        babyPic = json.optString("babypic");
        babyName = json.optString("babyname");
        birthday = json.optString("birthday");
        babySex = json.optInt("babysex");
        gradeId = json.optString("gradeid");
        classId = json.optString("classid");
        gradeName = json.optString("gradename");
        className = json.optString("classname");
        regTime = json.optString("regtime");
        canDelete = json.optInt("candel");

        // A missing or JSON null "parents" key leaves the baby with an empty list, not the two
        // default entries. Each element maps parentid to orderNo, typeid to contactName, headpic
        // to address, truename to idNumber, phone to email, cardname to note, cardno to zipCode
        // and iscontact to status.
        ArrayList<BookingInfo> infos = new ArrayList<BookingInfo>();
        if (!json.isNull("parents")) {
            JSONArray array = json.optJSONArray("parents");
            for (int i = 0; i < array.length(); i++) {
                BookingInfo info = new BookingInfo();
                info.setOrderNo(array.optJSONObject(i).optString("parentid", ""));
                info.setContactName(array.optJSONObject(i).optString("typeid", ""));
                info.setAddress(array.optJSONObject(i).optString("headpic"));
                info.setIdNumber(array.optJSONObject(i).optString("truename", ""));
                info.setEmail(array.optJSONObject(i).optString("phone", ""));
                info.setNote(array.optJSONObject(i).optString("cardname", ""));
                info.setZipCode(array.optJSONObject(i).optString("cardno", ""));
                info.setStatus(array.optJSONObject(i).optInt("iscontact"));
                infos.add(info);
            }
        }
        parents = infos;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same parents list and its
     * BookingInfo entries, and adding or editing a parent on one shows on the other. If cloning
     * were refused, this object itself would be returned.
     */
    @Override
    public Object clone() {
        Object copy = this;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    // Returns the message for the first missing field, or "FULL" when everything is filled in.
    public String getFillStatus(boolean checkParent) {
        // Checks run in a fixed order and only the first failure is reported. For example, a baby
        // with a name but no birthday and no class gets the birthday message.
        KBBApplication app = KBBApplication.getInstance();
        String msg = "FULL";
        // The parent rule fails only when checkParent is true and there are exactly two entries
        // that both report isIdNumberEmpty; with one or three entries it never fails.
        if (TextUtils.isEmpty(babyName))
            msg = app.getString(R.string.baby_check_name);
        else if (TextUtils.isEmpty(birthday))
            msg = app.getString(R.string.baby_check_birthday);
        else if (TextUtils.isEmpty(gradeId))
            msg = app.getString(R.string.baby_check_grade);
        else if (TextUtils.isEmpty(classId))
            msg = app.getString(R.string.baby_check_class);
        else if (checkParent && parents.size() == 2 && parents.get(0).isIdNumberEmpty()
                && parents.get(1).isIdNumberEmpty())
            msg = app.getString(R.string.baby_check_parent_id);
        return msg;
    }

    public void setBabySex(int babySex) {
        this.babySex = babySex;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setParents(ArrayList<BookingInfo> parents) {
        this.parents = parents;
    }

    public String getBabyId() {
        return babyId;
    }

    public String getBabyPic() {
        return babyPic;
    }

    /**
     * Any value that contains the text "null", "null" itself included, is stored as an empty
     * string. A null argument cannot be passed, because contains is called on it. setHeadUrl also
     * goes through here.
     */
    public void setBabyPic(String pic) {
        if(pic.contains("null")){
            this.babyPic = "";
        }else{
            this.babyPic = pic;
        }
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public int getBabySex() {
        return babySex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String clazzId) {
        this.classId = clazzId;
    }

    public void setOldClassId(String oldClassId) {
        this.oldClassId = oldClassId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ArrayList<BookingInfo> getParents() {
        return parents;
    }

    // The enrollment screen reads name, gender and head picture under these names.
    public String getName() {
        return babyName;
    }

    public void setName(String name) {
        this.babyName = name;
    }

    public int getGender() {
        return babySex;
    }

    public void setGender(int gender) {
        this.babySex = gender;
    }

    public String getHeadUrl() {
        return babyPic;
    }

    public void setHeadUrl(String headUrl) {
        setBabyPic(headUrl);
    }

    /**
     * Gives the same result as getFillStatus: "FULL" or the first missing-field message.
     */
    public String validate(boolean checkParent) {
        return getFillStatus(checkParent);
    }

    /**
     * Empty or null text fields are left out. babypic, babysex, candel and each parent's headpic,
     * cardno and iscontact are always written, with "" in place of a null picture or an empty card
     * number. oldClassId goes out as oldclassid, and each parent's contactPhone goes out as
     * pidentity, a key the JSON constructor does not read back.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(babyId))
                json.put("babyid", babyId);
            if(babyPic==null){
                json.put("babypic", "");
            }else{
                json.put("babypic", babyPic);
            }
            if (!TextUtils.isEmpty(babyName))
                json.put("babyname", babyName);
            if (!TextUtils.isEmpty(birthday))
                json.put("birthday", birthday);
            if (!TextUtils.isEmpty(gradeId))
                json.put("gradeid", gradeId);
            if (!TextUtils.isEmpty(classId))
                json.put("classid", classId);
            if (!TextUtils.isEmpty(oldClassId))
                json.put("oldclassid", oldClassId);
            if (!TextUtils.isEmpty(gradeName))
                json.put("gradename", gradeName);
            if (!TextUtils.isEmpty(className))
                json.put("classname", className);
            if (!TextUtils.isEmpty(regTime))
                json.put("regtime", regTime);
            json.put("babysex", babySex);
            json.put("candel", canDelete);

            JSONArray array = new JSONArray();
            JSONObject obj;
            for (BookingInfo parent : parents) {
                obj = new JSONObject();
                if (!TextUtils.isEmpty(parent.getOrderNo()))
                    obj.put("parentid", parent.getOrderNo());
                if (!TextUtils.isEmpty(parent.getContactPhone()))
                    obj.put("pidentity", parent.getContactPhone());
                if (!TextUtils.isEmpty(parent.getContactName()))
                    obj.put("typeid", parent.getContactName());

                if(parent.getAddress()==null){
                    obj.put("headpic", "");
                }else{
                    obj.put("headpic", parent.getAddress());
                }

                if (!TextUtils.isEmpty(parent.getIdNumber()))
                    obj.put("truename", parent.getIdNumber());
                if (!TextUtils.isEmpty(parent.getEmail()))
                    obj.put("phone", parent.getEmail());
                if (!TextUtils.isEmpty(parent.getNote()))
                    obj.put("cardname", parent.getNote());
                if (!TextUtils.isEmpty(parent.getZipCode()))
                    obj.put("cardno", parent.getZipCode());
                else
                    obj.put("cardno", "");
                obj.put("iscontact", parent.getStatus());
                array.put(obj);
            }
            json.put("parents", array);

        } catch (Exception e) {
        }
        // Any exception inside the try is swallowed, so after a failure the result holds only the
        // keys put before it.
        return json.toString();
    }

}
