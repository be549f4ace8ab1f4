/*
 * Holds the part of a user's profile that SimpleUserDao stores as one SIMPLE_USER row, keyed by
 * idstr. Instances come from the all-fields constructor used when reading rows, or from
 * user2SimpleUser, which copies a User.
 */
package com.norvitix.emore.database.bean;

public class SimpleUser {

	private String idstr;

	private String avatar_large;

	/**
	 * Wrapper types let verified and verified_type be null, which SimpleUserDao stores as SQL NULL
	 * rather than false or 0.
	 */
	private Boolean verified;

	private Integer verified_type;

    private String remark;

    private String gender;

    private String screen_name;
	
	/**
	 * Leaves every field null; user2SimpleUser fills them in afterwards through the setters.
	 */
	public SimpleUser() {
	}

	
	

	/**
	 * Argument order matches the SIMPLE_USER column order that SimpleUserDao.readEntity passes in.
	 */
	public SimpleUser(String idstr, String avatar_large,
                      Boolean verified, Integer verified_type, String remark,
                      String gender, String screen_name) {
		super();
		this.idstr = idstr;
		this.avatar_large = avatar_large;
		this.verified = verified;
		this.verified_type = verified_type;
        this.remark =  remark;
        this.gender = gender;
        this.screen_name = screen_name;
	}


    /**
     * Copies the seven shared fields through the getters, so nulls pass through unchanged; the
     * argument must be non-null.
     */
    public static SimpleUser user2SimpleUser(User user) {
        SimpleUser simpleUser = new SimpleUser();
        simpleUser.setIdstr(user.getIdstr());
        simpleUser.setAvatar_large(user.getAvatar_large());
        simpleUser.setGender(user.getGender());
        simpleUser.setScreen_name(user.getScreen_name());
        simpleUser.setRemark(user.getRemark());
        simpleUser.setVerified(user.getVerified());
        simpleUser.setVerified_type(user.getVerified_type());
        return simpleUser;
    }


    public String getAvatar_large() {
		return avatar_large;
	}

    public String getGender() {
        return gender;
    }

    public String getIdstr() {
		return idstr;
	}

    public String getRemark() {
        return remark;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public Boolean getVerified() {
		return verified;
	}

	public Integer getVerified_type() {
		return verified_type;
	}

	public void setAvatar_large(String avatar_large) {
		this.avatar_large = avatar_large;
	}



    public void setGender(String gender) {
        this.gender = gender;
    }



	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}



    public void setRemark(String remark) {
        this.remark = remark;
    }



    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }



    public void setVerified(Boolean verified) {
		this.verified = verified;
	}



	public void setVerified_type(Integer verified_type) {
		this.verified_type = verified_type;
	}
	
	
	
}
