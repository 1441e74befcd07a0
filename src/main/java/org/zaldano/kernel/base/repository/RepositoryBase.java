/*
 * Base Spring Data repository for entity T. It combines JPA CRUD and paging, query by example and
 * Specification queries.
 */
package org.zaldano.kernel.base.repository;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.query.QueryByExampleExecutor;

public interface RepositoryBase<T, ID> extends JpaRepository<T, ID>, QueryByExampleExecutor<T>, JpaSpecificationExecutor<T>  {
	
}
