package com.iflytek.iframework.business.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class TagsTest {

	private MockPageContext page;

	@Before
	public void newPage() {
		page = new MockPageContext();
		((MockHttpServletRequest) page.getRequest()).setContextPath("/app");
		page.getResponse().setCharacterEncoding("UTF-8");
	}

	private String written() throws Exception {
		page.getOut().flush();
		String text = ((MockHttpServletResponse) page.getResponse()).getContentAsString();
		newPage();
		return text;
	}

	private String subString(String content, String length) throws Exception {
		SubStringTag tag = new SubStringTag();
		tag.setPageContext(page);
		tag.setContent(content);
		tag.setLength(length);
		tag.doStartTag();
		tag.doEndTag();
		return written().trim();
	}

	@Test
	public void subStringCutsLongContentOnly() throws Exception {
		assertEquals("<label title='abcdef'>abc...</label>", subString("abcdef", "3"));
		assertEquals("<label title='abcdef'>abcdef</label>", subString("abcdef", "6"));
		assertEquals("<label title='abcdef'>abcdef</label>", subString("abcdef", "x"));
		assertEquals("<label title='abcdef'></label>", subString("abcdef", null));
	}

	@Test
	public void jsonSelectMarksTheSelectedOption() throws Exception {
		JsonSelectTag tag = new JsonSelectTag();
		tag.setPageContext(page);
		tag.setName("xb");
		tag.setSelected(" 2 ");
		tag.setJsonvalue("{\"1\":\"男\",\"2\":\"女\"}");
		tag.doStartTag();
		assertEquals("<select name=\"xb\"><option value=\"1\">男</option><option value=\"2\" selected>女</option></select>", written());
	}

	private String showDateStr(String dateStr) throws Exception {
		ShowDateStrTag tag = new ShowDateStrTag();
		tag.setPageContext(page);
		tag.setDateStr(dateStr);
		tag.doStartTag();
		return written();
	}

	@Test
	public void showDateStrReformatsAndWritesNothingForBadDates() throws Exception {
		assertEquals("2020-01-02 03:04:05", showDateStr("20200102030405"));
		assertEquals("", showDateStr("not a date"));
		assertEquals("", showDateStr(""));
	}

	@Test
	public void disTreeWritesTheInputsAndTheSuggestScript() throws Exception {
		DisTreeTag tag = new DisTreeTag();
		tag.setPageContext(page);
		tag.setMcName("dwmc");
		tag.setMcValue("示例单位");
		tag.setXhName("dwdm");
		tag.setXhValue("340100");
		tag.setZdTabel("T_DW");
		tag.setDmCol("DM");
		tag.setMcCol("MC");
		tag.setJpCol("PYJC");
		tag.setUrl("/suggest");
		tag.doStartTag();
		String html = written();
		assertTrue(html.startsWith("<input id=\"dwmc\"  name=\"dwmc\" class=\"xx_input\" value=\"示例单位\" />"
				+ "<input type=\"hidden\" id=\"dwdm\"  name=\"dwdm\" value=\"340100\" />"));
		assertTrue(html.contains("new TydicSuggestObj(\"dwmc\",\"/suggest\");"));
		assertTrue(html.contains("suggestObj.setDataDieTableName(\"T_DW\");suggestObj.setDataDieCode(\"DM\");"
				+ "suggestObj.setDataDieCode_Cn(\"MC\");suggestObj.setDataDiePy(\"PYJC\");</script>"));
	}

	private String tree(String treeType, String isFuzzyQuery) throws Exception {
		TreeTag tag = new TreeTag();
		tag.setJspContext(page);
		tag.setLayerId("org");
		tag.setTreeDivId("orgTree");
		tag.setUrl("/tree.do");
		tag.setDataMode("json");
		tag.setTreeType(treeType);
		tag.setIsFuzzyQuery(isFuzzyQuery);
		tag.doTag();
		return written();
	}

	@Test
	public void treeWritesCheckBoxesByTypeAndTheQueryBoxWhenFuzzy() throws Exception {
		String plain = tree(null, null);
		assertTrue(plain.contains("org_tree.loadJSON(\"/app/tree.do\");"));
		assertFalse(plain.contains("enableCheckBoxes"));
		assertFalse(plain.contains("org_save()\""));
		assertFalse(plain.contains("id=\"org_key\""));

		String checkBoxes = tree("2", "true");
		assertTrue(checkBoxes.contains("onclick=\"org_save()\""));
		assertTrue(checkBoxes.contains("org_tree.enableCheckBoxes(1);"));
		assertFalse(checkBoxes.contains("enableThreeStateCheckboxes"));
		assertTrue(checkBoxes.contains("<input type=\"text\" id=\"org_key\""));

		String threeState = tree("3", null);
		assertTrue(threeState.contains("org_tree.enableThreeStateCheckboxes(1);"));
		assertTrue(threeState.contains("<img src='/app/css/icon/3thsave.png'"));
	}
}
