/*
 * Wraps the Security area MapCache in a new Result that gets no errors, so isOk is true and
 * getData holds the cache.
 */
package com.sine95.tweetsrv.service.ln;

import com.sine95.tweetsrv.enums.AreasCache;

import java.util.Set;

import org.springframework.stereotype.Service;
import org.zaldano.kernel.base.Result;
import org.zaldano.kernel.base.cache.ICache;
import org.zaldano.kernel.base.cache.MapCache;

/**
 * Da acceso a las caches del back end.
 */
@Service
public class CacheLNService {

	public Result<ICache<Set<String>>> getCacheAreaSecurity() {
		Result<ICache<Set<String>>> res = new Result<>();
		res.setData(MapCache.getInstance(AreasCache.Security));
		return res;
	}

}
