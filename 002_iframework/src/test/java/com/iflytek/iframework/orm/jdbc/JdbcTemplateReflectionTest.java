package com.iflytek.iframework.orm.jdbc;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class JdbcTemplateReflectionTest {

	/** every declared field is a column: id from SEQ_PERSON */
	public static class Person extends BaseEntity {
		private Long id;
		private String name;
		private Integer age;
		private Date born;

		public BaseEntity cloneObject() { return new Person(); }
		public String getTableName() { return "T_PERSON"; }
		public String getSequenceName() { return "SEQ_PERSON"; }
		public String getSequenceFieldName() { return "id"; }
		public String[] getKeyFields() { return new String[] { "id" }; }
		/**
		 * Only id is given as a key value; keysWithoutValues names two key fields against this one
		 * value, and for that mismatch delete is expected to return 0.
		 */
		public Object[] getKeyValues() { return new Object[] { id }; }
		public Long getId() { return id; }
		public void setId(Long id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Integer getAge() { return age; }
		public void setAge(Integer age) { this.age = age; }
		public Date getBorn() { return born; }
		public void setBorn(Date born) { this.born = born; }
	}

	private JdbcTemplate jdbc;

	@Before
	public void createTable() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between the separate connections
		// that DriverManagerDataSource opens for each call; without it, the table would vanish
		// after create.
		jdbc = new JdbcTemplate(new DriverManagerDataSource("jdbc:h2:mem:reflection;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", ""));
		jdbc.execute("create table T_PERSON (id bigint primary key, name varchar(20), age int, born date)");
		jdbc.execute("create sequence SEQ_PERSON");
	}

	@After
	public void dropAll() {
		// Drops both the table and the sequence, so the next @Before can create them again and the
		// sequence restarts, which the expected ids 1 and 2 depend on.
		jdbc.execute("drop all objects");
	}

	private void person(String name, Integer age, Date born) throws Exception {
		Person person = new Person();
		// The id 99 is set on purpose: the rows come back as 1 and 2, which shows that insert
		// takes the id from SEQ_PERSON instead.
		person.setId(99L);
		person.setName(name);
		person.setAge(age);
		person.setBorn(born);
		JdbcTemplateReflection.executeInsert(person, jdbc);
	}

	@Test
	public void insertTakesTheSequenceAndRowMapperReadsEachFieldType() throws Exception {
		// This Person runs through SEQ_PERSON first and so gets id 1; li gets id 2.
		person("zhang", 30, java.sql.Date.valueOf("1990-01-02"));
		// Null age and born check that nulls survive both the insert and the mapping back.
		person("li", null, null);

		@SuppressWarnings({ "unchecked", "rawtypes" })
		List<Person> rows = (List) jdbc.query("select * from T_PERSON order by id", new BaseEntityRowMapper(new Person()));
		assertEquals(2, rows.size());
		Person first = rows.get(0);
		assertEquals(Long.valueOf(1), first.getId());
		assertEquals("zhang", first.getName());
		assertEquals(Integer.valueOf(30), first.getAge());
		// java.util.Date.toString would print a weekday and a time, so this expects the mapper to
		// set a java.sql.Date.
		assertEquals("1990-01-02", first.getBorn().toString());
		assertEquals(Long.valueOf(2), rows.get(1).getId());
		assertEquals(null, rows.get(1).getAge());
	}

	@Test
	public void deleteByKeyAndZeroWhenKeyMetadataIsIncomplete() throws Exception {
		person("zhang", 30, null);
		person("li", 40, null);
		Person li = new Person();
		li.setId(2L);
		// Returning null key fields is expected to make delete remove nothing and return 0.
		Person noKeyFields = new Person() {
			public String[] getKeyFields() { return null; }
		};
		Person keysWithoutValues = new Person() {
			public String[] getKeyFields() { return new String[] { "id", "name" }; }
		};

		assertEquals(0, JdbcTemplateReflection.executeDelete(noKeyFields, jdbc));
		assertEquals(0, JdbcTemplateReflection.executeDelete(keysWithoutValues, jdbc));
		// Setting only the key id 2 is enough to delete li, which leaves zhang as the one
		// remaining row.
		assertEquals(1, JdbcTemplateReflection.executeDelete(li, jdbc));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from T_PERSON", Integer.class));
	}
}
