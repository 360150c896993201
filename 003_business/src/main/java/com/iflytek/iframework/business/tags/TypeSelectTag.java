/*
 * Fills a select's options from the cached dictionary list looked up by lxbm, marking as selected
 * the entry whose code equals the trimmed inherited selected value.
 */
package com.iflytek.iframework.business.tags;

import com.iflytek.iframework.business.cache.impl.PublicZdCacheLoadImpl;
import com.iflytek.iframework.business.cache.vo.PublicDict;

import java.util.List;

public class TypeSelectTag extends AbstractSelectTag{
	private static final long serialVersionUID = 1L;
	private String lxbm = null;
	@Override
	protected void fillOptions(StringBuffer selectBuffer){
		// A null lxbm or an empty or null lookup result adds no options.
		if(lxbm != null){
			List<PublicDict> dicts = PublicZdCacheLoadImpl.getListByLxjp(lxbm);
			if(dicts != null && !dicts.isEmpty()){
				for(PublicDict zds : dicts){
					String key = zds.getDm();
					// A null selected compares as "", and both branches close the value
					// attribute's quote.
					if(key.equals(selected == null ? "" : selected.trim())){
						key += "\" selected";
					}else{
						key += "\"";
					}
					selectBuffer.append("<option title =\"" + zds.getMc() + "\" value=\""
							+ key + ">" + zds.getMc() + "</option>");
				}
			}
		}
	}
	public String getLxbm() {
		return lxbm;
	}
	public void setLxbm(String lxbm) {
		this.lxbm = lxbm;
	}
}
