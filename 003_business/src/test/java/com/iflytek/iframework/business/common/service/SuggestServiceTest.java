/*
 * Runs SuggestService's count and paged lookup against a five-row dictionary table in an in-memory
 * H2 database in Oracle mode. The service reaches the table through a Hibernate SessionFactory
 * built with the H2OracleDialect stub. The class setup first creates and fills the table over
 * plain JDBC and then hands the factory to the one shared service. The tests expect each line to
 * join code, name and pinyin with " | ", sorted by code, and an empty key to match every row.
 */
package com.iflytek.iframework.business.common.service;

import static org.junit.Assert.assertEquals;

import com.iflytek.stubs.H2OracleDialect;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.hibernate.cfg.Configuration;
import org.junit.BeforeClass;
import org.junit.Test;

public class SuggestServiceTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the table after the setup connection closes, so Hibernate's later
	 * connections still find it.
	 */
	private static final String URL = "jdbc:h2:mem:suggest;MODE=Oracle;DB_CLOSE_DELAY=-1";

	private static SuggestService service = new SuggestService();

	@BeforeClass
	public static void dictionary() throws Exception {
		try (Connection connection = DriverManager.getConnection(URL, "sa", ""); Statement statement = connection.createStatement()) {
			statement.execute("create table T_MZ (DM varchar(2), MC varchar(20), PYJC varchar(10))");
			// The rows are inserted out of code order, so sorted output proves the ordering; two
			// rows share HZ, so a pinyin match can return two rows.
			statement.execute("insert into T_MZ values ('31', '藏族', 'ZZ'), ('11', '汉族', 'HZ'), ('32', '维吾尔族', 'WWEZ'),"
					+ " ('12', '蒙古族', 'MGZ'), ('21', '回族', 'HZ')");
		}
		service.setSessionFactory(new Configuration().setProperty("hibernate.dialect", H2OracleDialect.class.getName())
				.setProperty("hibernate.connection.url", URL).setProperty("hibernate.connection.username", "sa")
				.buildSessionFactory());
	}

	/**
	 * Pages count from 1: with 5 rows and 2 per page, page 1 holds codes 11 and 12, page 2 holds
	 * 21 and 31, and page 3 holds only 32.
	 */
	private static List<String> value(String key, int currPage, int pageNum) throws Exception {
		return service.getValue("T_MZ", "DM", "MC", "PYJC", key, currPage, pageNum);
	}

	@Test
	public void pagesOfLinesOrderedByCode() throws Exception {
		assertEquals(5, service.getCount("T_MZ", "DM", "MC", "PYJC", ""));
		assertEquals(Arrays.asList("11 | 汉族 | HZ", "12 | 蒙古族 | MGZ"), value("", 1, 2));
		assertEquals(Arrays.asList("21 | 回族 | HZ", "31 | 藏族 | ZZ"), value("", 2, 2));
		assertEquals(Arrays.asList("32 | 维吾尔族 | WWEZ"), value("", 3, 2));
	}

	@Test
	public void matchesCodePrefixAndNameOrPinyinAnywhereIgnoringCase() throws Exception {
		// "1" matches 11 and 12 as a code prefix, but not 21 or 31, whose 1 is not at the start.
		assertEquals(2, service.getCount("T_MZ", "DM", "MC", "PYJC", "1"));
		assertEquals(Arrays.asList("11 | 汉族 | HZ", "12 | 蒙古族 | MGZ"), value("1", 1, 10));
		assertEquals(Arrays.asList("12 | 蒙古族 | MGZ"), value("古", 1, 10));
		// Lowercase "hz" still matches HZ, so the pinyin match is expected to ignore case.
		assertEquals(2, service.getCount("T_MZ", "DM", "MC", "PYJC", "hz"));
		assertEquals(Arrays.asList("11 | 汉族 | HZ", "21 | 回族 | HZ"), value("hz", 1, 10));
		// "we" sits inside WWEZ, so pinyin matches anywhere and not only at the start.
		assertEquals(Arrays.asList("32 | 维吾尔族 | WWEZ"), value("we", 1, 10));
	}
}
