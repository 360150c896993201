/*
 * Renders the project's JSP tags into MockPageContext pages and compares the HTML they write.
 * SubStringTag, JsonSelectTag, ShowDateStrTag, DisTreeTag and TreeTag need only their attributes.
 * TypeSelectTag and ShowTag read dictionary and org entries from caches, so the class setup starts
 * a real ZooKeeper on a free local port, points CacheConfig.ZK_ADDR at it, and starts the
 * CacheServer stub over a temporary folder of JSON files. Each helper sets a tag's attributes,
 * runs it, and reads and resets the page through written(). The last test rewrites a cache file
 * and drives PublicZdCacheLoadImpl to check reloads and that a failed load keeps the old entries.
 */
package com.iflytek.iframework.business.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.cacheclient.base.CacheConfig;
import com.iflytek.iframework.business.cache.impl.PublicZdCacheLoadImpl;
import com.iflytek.stubs.CacheServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class TagsTest {

	private static ServerCnxnFactory zookeeper;

	private static CacheServer cacheServer;

	/**
	 * Folder of key.json files that the cache-server stub serves; write() puts files here,
	 * including during tests.
	 */
	private static File data;

	/** a real ZooKeeper and the cache-server stand-in, for the tags that read the caches */
	@BeforeClass
	public static void startServers() throws Exception {
		File zkDir = Files.createTempDirectory("zk").toFile();
		// Port 0 lets the system pick a free port, and 60 caps client connections; getLocalPort
		// then gives the real port.
		zookeeper = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", 0), 60);
		zookeeper.startup(new ZooKeeperServer(zkDir, zkDir, 2000));
		// Set before the cache server and any tag connect, since both find the cache through this
		// address.
		CacheConfig.ZK_ADDR = "127.0.0.1:" + zookeeper.getLocalPort();
		data = Files.createTempDirectory("cache").toFile();
		// The tests ask for "xb" or "XB" and get ZD_XB, but ask for "ORG_TAG" or "org_tag" and get
		// ORG_TAG, so the tags are expected to prefix ZD_ only for dictionary codes and to
		// upper-case every key.
		write("ZD_XB", "[{'dm':'1','mc':'男','pyjc':'N'},{'dm':'2','mc':'女','pyjc':'NV'}]");
		write("ORG_TAG", "[{'dm':'340100','mc':'合肥市','pyjc':'HFS'},{'dm':'340200','mc':'芜湖市','pyjc':'WHS'}]");
		cacheServer = new CacheServer(CacheConfig.ZK_ADDR, 0, data);
	}

	@AfterClass
	public static void stopServers() throws Exception {
		// The cache server goes down first, while ZooKeeper is still up for it.
		cacheServer.stop();
		zookeeper.shutdown();
	}

	private static void write(String key, String json) throws Exception {
		// Swapping single quotes for double ones lets the JSON in the tests be written without
		// escapes; UTF-8 keeps the Chinese names readable.
		Files.write(new File(data, key + ".json").toPath(), json.replace('\'', '"').getBytes("UTF-8"));
	}

	private MockPageContext page;

	@Before
	public void newPage() {
		// A fresh page is needed for each output, because the mock response keeps adding content;
		// the /app context path shows up in tree and icon URLs.
		page = new MockPageContext();
		((MockHttpServletRequest) page.getRequest()).setContextPath("/app");
		// Without UTF-8, getContentAsString would not decode the Chinese names correctly.
		page.getResponse().setCharacterEncoding("UTF-8");
	}

	private String written() throws Exception {
		// The page's writer buffers, so without this flush the response would still be empty.
		page.getOut().flush();
		String text = ((MockHttpServletResponse) page.getResponse()).getContentAsString();
		// Starts a clean page for the next tag; the finished tag keeps the old one.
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
		// Length 3 cuts "abcdef" to "abc" plus "..."; length 6 equals the content, so nothing is
		// cut; a non-numeric "x" also cuts nothing, while a null length writes an empty body.
		assertEquals("<label title='abcdef'>abc...</label>", subString("abcdef", "3"));
		assertEquals("<label title='abcdef'>abcdef</label>", subString("abcdef", "6"));
		assertEquals("<label title='abcdef'>abcdef</label>", subString("abcdef", "x"));
		assertEquals("<label title='abcdef'></label>", subString("abcdef", null));
		// "Tom's <b>" is cut to the five characters "Tom's", and the quote and angle brackets are
		// written as entities both in title and in the body.
		assertEquals("<label title='Tom&#39;s &lt;b&gt;'>Tom&#39;s...</label>", subString("Tom's <b>", "5"));
	}

	@Test
	public void jsonSelectMarksTheSelectedOption() throws Exception {
		JsonSelectTag tag = new JsonSelectTag();
		tag.setPageContext(page);
		tag.setName("xb");
		// The padded " 2 " still selects option 2, so the tag is expected to trim the selected
		// value.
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
		// yyyyMMddHHmmss input is rewritten as yyyy-MM-dd HH:mm:ss; unparseable or empty input
		// writes nothing.
		assertEquals("2020-01-02 03:04:05", showDateStr("20200102030405"));
		assertEquals("", showDateStr("not a date"));
		assertEquals("", showDateStr(""));
	}

	@Test
	public void disTreeWritesTheInputsAndTheSuggestScript() throws Exception {
		DisTreeTag tag = new DisTreeTag();
		tag.setPageContext(page);
		tag.setMcName("dwmc");
		// The double quotes inside this value are expected as &quot; in the value attribute.
		tag.setMcValue("示例\"单位\"");
		tag.setXhName("dwdm");
		tag.setXhValue("340100");
		tag.setZdTabel("T_DW");
		tag.setDmCol("DM");
		tag.setMcCol("MC");
		tag.setJpCol("PYJC");
		// Written as given, without the /app context path, unlike the TreeTag url below, which
		// gets it.
		tag.setUrl("/suggest");
		tag.doStartTag();
		String html = written();
		assertTrue(html.startsWith("<input id=\"dwmc\"  name=\"dwmc\" class=\"xx_input\" value=\"示例&quot;单位&quot;\" />"
				+ "<input type=\"hidden\" id=\"dwdm\"  name=\"dwdm\" value=\"340100\" />"));
		assertTrue(html.contains("new TydicSuggestObj(\"dwmc\",\"/suggest\");"));
		assertTrue(html.contains("suggestObj.setDataDieTableName(\"T_DW\");suggestObj.setDataDieCode(\"DM\");"
				+ "suggestObj.setDataDieCode_Cn(\"MC\");suggestObj.setDataDiePy(\"PYJC\");</script>"));
	}

	/**
	 * TreeTag is a simple tag, so it takes setJspContext and doTag instead of setPageContext and
	 * doStartTag.
	 */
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
		// With no tree type and no fuzzy flag, the tree gets no checkboxes, no save button and no
		// query box; all ids are prefixed by the layer id "org".
		String plain = tree(null, null);
		assertTrue(plain.contains("org_tree.loadJSON(\"/app/tree.do\");"));
		assertFalse(plain.contains("enableCheckBoxes"));
		assertFalse(plain.contains("org_save()\""));
		assertFalse(plain.contains("id=\"org_key\""));

		// Type "2" gives plain checkboxes and a save action, and "true" adds the org_key query
		// box.
		String checkBoxes = tree("2", "true");
		assertTrue(checkBoxes.contains("onclick=\"org_save()\""));
		assertTrue(checkBoxes.contains("org_tree.enableCheckBoxes(1);"));
		assertFalse(checkBoxes.contains("enableThreeStateCheckboxes"));
		assertTrue(checkBoxes.contains("<input type=\"text\" id=\"org_key\""));

		// Type "3" switches to three-state checkboxes with a save icon under the context path.
		String threeState = tree("3", null);
		assertTrue(threeState.contains("org_tree.enableThreeStateCheckboxes(1);"));
		assertTrue(threeState.contains("<img src='/app/css/icon/3thsave.png'"));
	}

	private String typeSelect(String lxbm, String selected) throws Exception {
		TypeSelectTag tag = new TypeSelectTag();
		tag.setPageContext(page);
		tag.setName("x");
		tag.setLxbm(lxbm);
		tag.setSelected(selected);
		tag.doStartTag();
		return written();
	}

	private String show(String lxbm, String selectval, boolean isJc) throws Exception {
		ShowTag tag = new ShowTag();
		tag.setPageContext(page);
		tag.setLxbm(lxbm);
		tag.setSelectval(selectval);
		tag.setIsJc(isJc);
		tag.doStartTag();
		return written();
	}

	@Test
	public void typeSelectAndShowReadTheDictionaryAndOrgCaches() throws Exception {
		assertEquals("<select name=\"x\"><option title =\"男\" value=\"1\">男</option>"
				+ "<option title =\"女\" value=\"2\" selected>女</option></select>", typeSelect("xb", "2"));
		// ShowTag maps each comma-separated code to its name, or to its pinyin when isJc is true,
		// in the order given.
		assertEquals("男,女", show("XB", "1,2", false));
		assertEquals("N,NV", show("xb", "1,2", true));
		// The output follows the codes as given (340200, 340100), not the order in the cache file.
		assertEquals("芜湖市,合肥市", show("ORG_TAG", "340200,340100", false));
		assertEquals("HFS", show("org_tag", "340100", true));
	}

	@Test
	public void typeSelectAndShowWriteNoEntriesForAKeyTheServerLacks() throws Exception {
		assertEquals("<select name=\"x\"></select>", typeSelect("none", null));
		// Each unknown code gives an empty name, so the two codes "1,2" give a lone comma.
		assertEquals(",", show("none", "1,2", false));
	}

	/**
	 * The reload is awaited by polling up to 100 times, 50 ms apart (about 5 seconds); the
	 * assertion after the loop reports a timeout.
	 */
	private void flushAndAwait(String json, String expected) throws Exception {
		write("ZD_MZ", json);
		new PublicZdCacheLoadImpl().flush("mz");
		for (int i = 0; i < 100 && !typeSelect("mz", null).contains(expected); i++) {
			Thread.sleep(50);
		}
		assertTrue(typeSelect("mz", null).contains(expected));
	}

	@Test
	public void aFlushReloadsTheKeyEveryTimeAndAFailedLoadKeepsTheCache() throws Exception {
		// ZD_MZ is read on first use, without any flush.
		write("ZD_MZ", "[{'dm':'01','mc':'汉族'}]");
		assertTrue(typeSelect("mz", null).contains(">汉族<"));
		flushAndAwait("[{'dm':'01','mc':'汉族'},{'dm':'02','mc':'蒙古族'}]", ">蒙古族<");
		// The new file holds only 回族, which is expected as the last option, so the earlier entries
		// have been replaced.
		flushAndAwait("[{'dm':'03','mc':'回族'}]", "<option title =\"回族\" value=\"03\">回族</option></select>");
		// With the file gone, both the flush and the direct load fail, and the cached 回族 entries
		// are still expected to be served.
		new File(data, "ZD_MZ.json").delete();
		new PublicZdCacheLoadImpl().flush("mz");
		new PublicZdCacheLoadImpl().loadCache("ZD_MZ");
		assertTrue(typeSelect("mz", null).contains(">回族<"));
	}
}
