package demo.mapper;

import org.apache.ibatis.annotations.Select;

/**
 * Mapper interface packed into the test jar: its @Select uses the Oracle-only LISTAGG.
 */
public interface OrderMapper {

    @Select("select listagg(name, ',') within group (order by id) from orders")
    String names();
}
