// Stand-in for Oracle (not had): the Hibernate dialect for H2 in MODE=Oracle. H2 gives ROWNUM and
// count(*) as BIGINT where Oracle gives NUMBER, so BIGINT maps to big_decimal as Oracle's NUMBER does.
package com.iflytek.stubs;

import java.sql.Types;

import org.hibernate.dialect.H2Dialect;

public class H2OracleDialect extends H2Dialect {

	public H2OracleDialect() {
		registerHibernateType(Types.BIGINT, "big_decimal");
	}
}
