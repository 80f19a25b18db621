package com.syrero.bamboo.Stores

/**
 * An empty open base class for stores
 */
open class Store {

}
