create table todos (id bigint auto_increment primary key, title varchar);
