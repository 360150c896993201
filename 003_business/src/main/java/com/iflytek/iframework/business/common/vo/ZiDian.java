/*
 * Row bean that SuggestService's paged query fills by column alias. Its property names are upper
 * case so that they match the aliases DM, MC, PYJC and ROW_NUM exactly.
 */
package com.iflytek.iframework.business.common.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ZiDian implements Serializable{
	/**
     * 序列化
     */
    private static final long serialVersionUID = -2174661526167891839L;
    
    /**
     * Holds the numeric row number from the query. The setter type must accept the value the
     * driver returns, or aliasToBean fails.
     */
    private BigDecimal ROW_NUM; 
    private String DM;        //编码
    private String MC;        //名称
    private String PYJC;      //拼音简称
    public BigDecimal getROW_NUM() {
        return ROW_NUM;
    }

    public void setROW_NUM(BigDecimal row_num) {
        this.ROW_NUM = row_num;
    }

    public ZiDian() {
		super();
	}

	public String getDM() {
		return DM;
	}

	public void setDM(String dm) {
		this.DM = dm;
	}

	public String getMC() {
		return MC;
	}

	public void setMC(String mc) {
		this.MC = mc;
	}

	public String getPYJC() {
		return PYJC;
	}

	public void setPYJC(String pyjc) {
		this.PYJC = pyjc;
	}
	
}
