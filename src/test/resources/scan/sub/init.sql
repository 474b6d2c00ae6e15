-- several statements
select decode(status, 1, 'on', 'off') from t_status;
select count(*) from users;
insert into t_log(id, ts) values (1, systimestamp);
