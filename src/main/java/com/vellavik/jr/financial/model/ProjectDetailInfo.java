/*
 * Holds the full detail of one investment project and moves it between Android components as a
 * Parcelable. writeToParcel writes every field in a fixed order, and the Parcel constructor reads
 * them back in exactly that order. CREATOR calls that constructor when Android rebuilds the
 * object. The nested CreditInfo and the TagInfo list travel through their own Parcelable support.
 * Any new field must be written and read at the same position on both sides.
 */
package com.vellavik.jr.financial.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A plain mutable bean whose setters store values without checks, so until set, numbers are 0,
 * booleans false and references null.
 */
public class ProjectDetailInfo implements Parcelable{
	
	private int pid;
	private String projectName;//项目名
	private int projectType;//项目类型
	private String typeName;//类型名
	private double baseIrr;//基准利率
	private double addIrr;//加息利率
	private int investPeriod;//项目期限
	private int projectStatus;//项目状态
	private String investLimitPreUser;//限制购买
	private double remainNum;//剩余可投
	private double totalBuyNum;//已起息
	private double totalNum;//项目金额
	private int pjProject;//是否参与共富计划
	private long yureEndTime;//到期时间
	
	private CreditInfo creditInfo;//信用信息
	private String tenderEnd;//到期时间
	private String raiseBeginDate;//募集开始时间
	
	private String interestDate;//持仓收益
	private String repaymentDate;//到期还款
	
	private List<TagInfo> tagList;//tag列表
	private int investRecordAmount;//投资记录数
	/**
	 * openAccount, openPj and isReplyQuestions travel as single bytes, because this writer stores
	 * each boolean as a byte.
	 */
	private boolean openAccount ;
	private boolean openPj ;
	
	private int buyMinNum;//起投金额
	
	private boolean isReplyQuestions ;
	

	/**
	 * The accessor pair drops the "is" prefix, so the field isReplyQuestions is exposed under the
	 * name replyQuestions.
	 */
	public boolean isReplyQuestions() {
		return isReplyQuestions;
	}
	public void setReplyQuestions(boolean isReplyQuestions) {
		this.isReplyQuestions = isReplyQuestions;
	}
	public boolean isOpenPj() {
		return openPj;
	}
	public void setOpenPj(boolean openPj) {
		this.openPj = openPj;
	}
	public boolean isOpenAccount() {
		return openAccount;
	}
	public void setOpenAccount(boolean openAccount) {
		this.openAccount = openAccount;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public int getProjectType() {
		return projectType;
	}
	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public double getBaseIrr() {
		return baseIrr;
	}
	public void setBaseIrr(double baseIrr) {
		this.baseIrr = baseIrr;
	}
	public double getAddIrr() {
		return addIrr;
	}
	public void setAddIrr(double addIrr) {
		this.addIrr = addIrr;
	}
	public int getInvestPeriod() {
		return investPeriod;
	}
	public void setInvestPeriod(int investPeriod) {
		this.investPeriod = investPeriod;
	}
	public int getProjectStatus() {
		return projectStatus;
	}
	public void setProjectStatus(int projectStatus) {
		this.projectStatus = projectStatus;
	}
	public String getInvestLimitPreUser() {
		return investLimitPreUser;
	}
	public void setInvestLimitPreUser(String investLimitPreUser) {
		this.investLimitPreUser = investLimitPreUser;
	}
	public double getRemainNum() {
		return remainNum;
	}
	public void setRemainNum(double remainNum) {
		this.remainNum = remainNum;
	}
	public double getTotalBuyNum() {
		return totalBuyNum;
	}
	public void setTotalBuyNum(double totalBuyNum) {
		this.totalBuyNum = totalBuyNum;
	}
	public double getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(double totalNum) {
		this.totalNum = totalNum;
	}
	public int getPjProject() {
		return pjProject;
	}
	public void setPjProject(int pjProject) {
		this.pjProject = pjProject;
	}
	public long getYureEndTime() {
		return yureEndTime;
	}
	public void setYureEndTime(long yureEndTime) {
		this.yureEndTime = yureEndTime;
	}
	public CreditInfo getCreditInfo() {
		return creditInfo;
	}
	public void setCreditInfo(CreditInfo creditInfo) {
		this.creditInfo = creditInfo;
	}
	public String getTenderEnd() {
		return tenderEnd;
	}
	public void setTenderEnd(String tenderEnd) {
		this.tenderEnd = tenderEnd;
	}
	public String getRaiseBeginDate() {
		return raiseBeginDate;
	}
	public void setRaiseBeginDate(String raiseBeginDate) {
		this.raiseBeginDate = raiseBeginDate;
	}
	public String getInterestDate() {
		return interestDate;
	}
	public void setInterestDate(String interestDate) {
		this.interestDate = interestDate;
	}
	public String getRepaymentDate() {
		return repaymentDate;
	}
	public void setRepaymentDate(String repaymentDate) {
		this.repaymentDate = repaymentDate;
	}
	public List<TagInfo> getTagList() {
		return tagList;
	}
	public void setTagList(List<TagInfo> tagList) {
		this.tagList = tagList;
	}
	public int getInvestRecordAmount() {
		return investRecordAmount;
	}
	public void setInvestRecordAmount(int investRecordAmount) {
		this.investRecordAmount = investRecordAmount;
	}
	public int getBuyMinNum() {
		return buyMinNum;
	}
	public void setBuyMinNum(int buyMinNum) {
		this.buyMinNum = buyMinNum;
	}
	/**
	 * Returning 0 declares that the flattened content holds no file descriptors.
	 */
	@Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is passed on only to the nested creditInfo write; all other fields are
     * primitives, strings or the typed list.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(this.pid);
		parcel.writeString(this.projectName);
		parcel.writeInt(this.projectType);
		parcel.writeString(this.typeName);
		parcel.writeDouble(this.baseIrr);
		parcel.writeDouble(this.addIrr);
		parcel.writeInt(this.investPeriod);
		parcel.writeInt(this.projectStatus);
		parcel.writeString(this.investLimitPreUser);
		parcel.writeDouble(this.remainNum);
		parcel.writeDouble(this.totalBuyNum);
		parcel.writeDouble(this.totalNum);
		parcel.writeInt(this.pjProject);
		parcel.writeLong(this.yureEndTime);
		// writeParcelable records the concrete class and then the object, and a null creditInfo is
		// written as a null marker that reads back as null.
		parcel.writeParcelable(this.creditInfo, i);
		parcel.writeString(this.tenderEnd);
		parcel.writeString(this.raiseBeginDate);
		parcel.writeString(this.interestDate);
		parcel.writeString(this.repaymentDate);
		// writeTypedList writes the size, or -1 for a null list, and then each TagInfo. On the
		// reading side createTypedArrayList returns null for -1, so a null list stays null rather
		// than becoming empty.
		parcel.writeTypedList(this.tagList);
		parcel.writeInt(this.investRecordAmount);
		// true is stored as 1 and false as 0. The reader treats any nonzero byte as true.
		parcel.writeByte((byte) (openAccount ? 1 : 0));
		parcel.writeByte((byte) (openPj ? 1 : 0));
		parcel.writeInt(this.buyMinNum);
		parcel.writeByte((byte) (isReplyQuestions ? 1 : 0));

    }

    /**
     * Leaves every field at its Java default so that callers can fill the object through setters.
     */
    public ProjectDetailInfo() {
    }

    /**
     * Reads must mirror writeToParcel one for one. Reading an int where a double was written, for
     * example, would shift the position and corrupt every later field.
     */
    protected ProjectDetailInfo(Parcel in) {
		this.pid = in.readInt();
		this.projectName = in.readString();
		this.projectType = in.readInt();
		this.typeName = in.readString();
		this.baseIrr = in.readDouble();
		this.addIrr = in.readDouble();
		this.investPeriod = in.readInt();
		this.projectStatus = in.readInt();
		this.investLimitPreUser = in.readString();
		this.remainNum = in.readDouble();
		this.totalBuyNum = in.readDouble();
		this.totalNum = in.readDouble();
		this.pjProject = in.readInt();
		this.yureEndTime = in.readLong();
		// CreditInfo's class loader is needed so that readParcelable can resolve the class name
		// stored by writeParcelable.
		this.creditInfo = in.readParcelable(CreditInfo.class.getClassLoader());
		this.tenderEnd = in.readString();
		this.raiseBeginDate = in.readString();
		this.interestDate = in.readString();
		this.repaymentDate = in.readString();
		// TagInfo.CREATOR builds each element. The resulting ArrayList replaces whatever list the
		// object held.
		this.tagList = in.createTypedArrayList(TagInfo.CREATOR);
		this.investRecordAmount = in.readInt();
		this.openAccount = in.readByte() != 0;
		this.openPj = in.readByte() != 0;
		this.buyMinNum = in.readInt();
		this.isReplyQuestions = in.readByte() != 0;

	}

    /**
     * Android looks up this static field by the name CREATOR. createFromParcel rebuilds one
     * instance, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<ProjectDetailInfo> CREATOR = new Creator<ProjectDetailInfo>() {
        @Override
        public ProjectDetailInfo createFromParcel(Parcel in) { 
        	return new ProjectDetailInfo(in);
        }

        @Override
		public ProjectDetailInfo[] newArray(int size) {
			return new ProjectDetailInfo[size];
		}
    };


	
}
