-- Stand-in for the jsec sign-in product's tables (Oracle not had): only the columns CPHSecurityManager reads.
create table t_Jsec_User (Id varchar(32) primary key, Login_Name varchar(64));
create table t_Jsec_User_Info (User_Id varchar(32), Sfzh varchar(18));
create table t_jsec_subsystem (sub_systen_name varchar(64), web_context varchar(256));
