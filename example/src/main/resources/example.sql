insert into t_Jsec_User values ('1', 'zhang');
insert into t_Jsec_User_Info values ('1', '340100199001010011');
insert into t_jsec_subsystem values ('综合查询', '/query');
create table T_ZD_MZ (DM varchar(2), MC varchar(20), PYJC varchar(10));
insert into T_ZD_MZ values ('01', '汉族', 'HZ'), ('02', '蒙古族', 'MGZ'), ('03', '回族', 'HZ'), ('04', '藏族', 'ZZ');
