/*
 * Holds the server's answer for choosing a withdrawal account: provinces with their cities, banks
 * with a code and a branch flag, the branches of the default bank, and the default province, city
 * and bank names. The BaseResult fields sit on the outer object and the lists sit on Body. Every
 * getter here replaces null with an empty string or a new empty list, so callers can loop and
 * compare without null checks.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提现银行及地区信息（省市、银行、支行）
 */
public class WithdrawBankAreaInfo extends BaseResult {

	private static final long serialVersionUID = -4216447473126107952L;

	/**
	 * Stays null until setBody or deserialization fills it. Until then getBody returns a fresh
	 * Body on each call, so values set on that object are not kept.
	 */
	private WithdrawBankAreaInfo.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public WithdrawBankAreaInfo.Body getBody() {
		return body == null ? new WithdrawBankAreaInfo.Body() : body;
	}

	public void setBody(WithdrawBankAreaInfo.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 4168442402326827530L;

		private ArrayList<WithdrawBankAreaInfo.Body.Provinces> provinces; // 省份列表
		private ArrayList<WithdrawBankAreaInfo.Body.Banks> banks; // 银行列表
		/**
		 * Branch is nested in the outer class, not in Body, so its type is written
		 * WithdrawBankAreaInfo.Branch.
		 */
		private ArrayList<WithdrawBankAreaInfo.Branch> branches; // 默认银行的支行列表
		private String defaultProvName; // 默认省份
		private String defaultCityName; // 默认城市
		private String defaultBankName; // 默认银行

		public ArrayList<WithdrawBankAreaInfo.Body.Provinces> getProvinces() {
			// While the field is null, each call builds a new empty list, so elements added to it
			// are lost. Call setProvinces to keep a list. The banks and branches getters below
			// work the same way.
			return provinces == null ? new ArrayList<WithdrawBankAreaInfo.Body.Provinces>() : provinces;
		}

		public void setProvinces(ArrayList<WithdrawBankAreaInfo.Body.Provinces> provinces) {
			this.provinces = provinces;
		}

		public ArrayList<WithdrawBankAreaInfo.Body.Banks> getBanks() {
			return banks == null ? new ArrayList<WithdrawBankAreaInfo.Body.Banks>() : banks;
		}

		public void setBanks(ArrayList<WithdrawBankAreaInfo.Body.Banks> banks) {
			this.banks = banks;
		}

		public ArrayList<WithdrawBankAreaInfo.Branch> getBranches() {
			return branches == null ? new ArrayList<WithdrawBankAreaInfo.Branch>() : branches;
		}

		public void setBranches(ArrayList<WithdrawBankAreaInfo.Branch> branches) {
			this.branches = branches;
		}

		/**
		 * An empty result means no default province was sent; the city and bank defaults below
		 * behave the same.
		 */
		public String getDefaultProvName() {
			return defaultProvName == null ? "" : defaultProvName;
		}

		public void setDefaultProvName(String defaultProvName) {
			this.defaultProvName = defaultProvName;
		}

		public String getDefaultCityName() {
			return defaultCityName == null ? "" : defaultCityName;
		}

		public void setDefaultCityName(String defaultCityName) {
			this.defaultCityName = defaultCityName;
		}

		public String getDefaultBankName() {
			return defaultBankName == null ? "" : defaultBankName;
		}

		public void setDefaultBankName(String defaultBankName) {
			this.defaultBankName = defaultBankName;
		}

		/**
		 * A province entry. Its cities list follows the same null rule as the lists on Body.
		 */
		public static class Provinces implements Serializable {

			private static final long serialVersionUID = 2532328113619246081L;

			private String name; // 省份名称
			private ArrayList<WithdrawBankAreaInfo.Body.Provinces.City> cities; // 城市列表

			public String getName() {
				return name == null ? "" : name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public ArrayList<WithdrawBankAreaInfo.Body.Provinces.City> getCities() {
				return cities == null ? new ArrayList<WithdrawBankAreaInfo.Body.Provinces.City>() : cities;
			}

			public void setCities(ArrayList<WithdrawBankAreaInfo.Body.Provinces.City> cities) {
				this.cities = cities;
			}

			public static class City implements Serializable {

				private static final long serialVersionUID = 3561665699458385273L;

				private String name; // 城市名称

				public String getName() {
					return name == null ? "" : name;
				}

				public void setName(String name) {
					this.name = name;
				}
			}
		}

		public static class Banks implements Serializable {

			private static final long serialVersionUID = -3142843873748700003L;

			private String name; // 银行名称
			private String code; // 银行code
			private String needBranch; // "1" 需要选择支行

			public String getName() {
				return name == null ? "" : name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getCode() {
				return code == null ? "" : code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getNeedBranch() {
				// A missing flag reads as "", so a check against "1" treats the bank as needing no
				// branch.
				return needBranch == null ? "" : needBranch;
			}

			public void setNeedBranch(String needBranch) {
				this.needBranch = needBranch;
			}
		}
	}

	/**
	 * A branch entry with a short and a full name; both getters return "" for a missing value.
	 */
	public static class Branch implements Serializable {

		private static final long serialVersionUID = 730901271639227139L;

		private String aliasName; // 支行简称
		private String branchName; // 支行全称

		public String getAliasName() {
			return aliasName == null ? "" : aliasName;
		}

		public void setAliasName(String aliasName) {
			this.aliasName = aliasName;
		}

		public String getBranchName() {
			return branchName == null ? "" : branchName;
		}

		public void setBranchName(String branchName) {
			this.branchName = branchName;
		}
	}
}
