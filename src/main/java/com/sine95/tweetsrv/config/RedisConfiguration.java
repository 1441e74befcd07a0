/*
 * Mutable holder of Redis server, key prefix and connection pool settings; each field starts with
 * a default that holds until its setter runs. RedisCacheTest fills one with host, port and a
 * per-run app, then hands it to UtilRedis.set before asking for any RedisCache instance.
 */
package com.sine95.tweetsrv.config;

/**
 * Ajustes de Redis que lee UtilRedis.set: servidor, aplicacion (prefijo de las claves) y pool de
 * conexiones. Un pass nulo conecta sin AUTH.
 */
public class RedisConfiguration {

	/**
	 * RedisCacheTest shows app as the first part of every stored key, as in app_Security_u1, and
	 * of the key set app_meta_Security, so two programs with different app values keep their keys
	 * apart.
	 */
	private String app = "app";
	private String url = "localhost";
	/**
	 * 6379 is the usual Redis port, the same fallback RedisCacheTest uses when REDIS_PORT is not
	 * set.
	 */
	private Integer port = 6379;
	/**
	 * Only field without a default; it is null until setPass runs.
	 */
	private String pass;
	/**
	 * All pool values use wrapper types, so a setter can store null in place of the defaults given
	 * here.
	 */
	private Integer maxTotal = 8;
	private Integer maxIdle = 8;
	private Integer minIdle = 0;
	private Boolean testOnBorrow = false;
	private Boolean testOnReturn = false;
	private Boolean testWhileIdle = false;
	private Integer minEvictableIdleTimeInSecs = 60;
	private Integer timeBetweenEvictionRunsInSecs = 30;
	private Integer numTestsPerEvictionRun = 3;
	private Boolean blockWhenExhausted = true;

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public Integer getMaxTotal() {
		return maxTotal;
	}

	public void setMaxTotal(Integer maxTotal) {
		this.maxTotal = maxTotal;
	}

	public Integer getMaxIdle() {
		return maxIdle;
	}

	public void setMaxIdle(Integer maxIdle) {
		this.maxIdle = maxIdle;
	}

	public Integer getMinIdle() {
		return minIdle;
	}

	public void setMinIdle(Integer minIdle) {
		this.minIdle = minIdle;
	}

	public Boolean getTestOnBorrow() {
		return testOnBorrow;
	}

	public void setTestOnBorrow(Boolean testOnBorrow) {
		this.testOnBorrow = testOnBorrow;
	}

	public Boolean getTestOnReturn() {
		return testOnReturn;
	}

	public void setTestOnReturn(Boolean testOnReturn) {
		this.testOnReturn = testOnReturn;
	}

	public Boolean getTestWhileIdle() {
		return testWhileIdle;
	}

	public void setTestWhileIdle(Boolean testWhileIdle) {
		this.testWhileIdle = testWhileIdle;
	}

	public Integer getMinEvictableIdleTimeInSecs() {
		return minEvictableIdleTimeInSecs;
	}

	public void setMinEvictableIdleTimeInSecs(Integer minEvictableIdleTimeInSecs) {
		this.minEvictableIdleTimeInSecs = minEvictableIdleTimeInSecs;
	}

	public Integer getTimeBetweenEvictionRunsInSecs() {
		return timeBetweenEvictionRunsInSecs;
	}

	public void setTimeBetweenEvictionRunsInSecs(Integer timeBetweenEvictionRunsInSecs) {
		this.timeBetweenEvictionRunsInSecs = timeBetweenEvictionRunsInSecs;
	}

	public Integer getNumTestsPerEvictionRun() {
		return numTestsPerEvictionRun;
	}

	public void setNumTestsPerEvictionRun(Integer numTestsPerEvictionRun) {
		this.numTestsPerEvictionRun = numTestsPerEvictionRun;
	}

	public Boolean getBlockWhenExhausted() {
		return blockWhenExhausted;
	}

	public void setBlockWhenExhausted(Boolean blockWhenExhausted) {
		this.blockWhenExhausted = blockWhenExhausted;
	}

}
