/*
 * Serializes entity subclasses by reflection. fieldsOf picks a class's own non-static fields whose
 * names start with m, sorts them by name and caches them, and encode and decode walk that same
 * list, so the byte order never depends on declaration order. toByteArray feeds encode, equals and
 * hashCode compare those bytes, and readList and writeList put a 2-byte count in front of a run of
 * entities.
 */
package com.dorsaren.smable3.entity

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Base of what goes over the wire. An entity is its `m` fields in name order, big-endian:
 * Int 4 bytes, Long 8, Float 4, Double 8, String 2-byte length + UTF-8, a nested entity inline.
 */
abstract class BleEntity {

    /**
     * For example, BleHeartRate(mTime = 5, mBpm = 72) writes mBpm and then mTime, giving the 8
     * bytes 00 00 00 48 00 00 00 05. A field of any type not listed writes nothing.
     */
    fun encode(out: DataOutputStream) {
        for (field in fieldsOf(javaClass)) {
            when (val value = field.get(this)) {
                is Int -> out.writeInt(value)
                is Long -> out.writeLong(value)
                is Float -> out.writeFloat(value)
                is Double -> out.writeDouble(value)
                is String -> out.writeUTF(value)
                is BleEntity -> value.encode(out)
            }
        }
    }

    fun decode(inp: DataInputStream) {
        for (field in fieldsOf(javaClass)) {
            // Any field type other than the five listed is read as a nested entity, so such a
            // field must already hold an instance, which defaults like BleTimeRange() provide.
            // Input that ends too soon makes DataInputStream throw EOFException.
            when (field.type) {
                Int::class.javaPrimitiveType -> field.setInt(this, inp.readInt())
                Long::class.javaPrimitiveType -> field.setLong(this, inp.readLong())
                Float::class.javaPrimitiveType -> field.setFloat(this, inp.readFloat())
                Double::class.javaPrimitiveType -> field.setDouble(this, inp.readDouble())
                String::class.java -> field.set(this, inp.readUTF())
                else -> (field.get(this) as BleEntity).decode(inp)
            }
        }
    }

    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        encode(DataOutputStream(bytes))
        return bytes.toByteArray()
    }

    override fun toString() =
        javaClass.simpleName + fieldsOf(javaClass).joinToString(", ", "(", ")") { "${it.name}=${it.get(this)}" }

    /**
     * Two entities are equal when they are of the same class and encode to identical bytes, so
     * fields that fieldsOf skips are ignored, in line with hashCode.
     */
    override fun equals(other: Any?) =
        other != null && other.javaClass == javaClass && toByteArray().contentEquals((other as BleEntity).toByteArray())

    override fun hashCode() = toByteArray().contentHashCode()

    companion object {
        private val FIELDS = HashMap<Class<*>, List<Field>>()

        private fun fieldsOf(cls: Class<*>) = synchronized(FIELDS) {
            FIELDS.getOrPut(cls) {
                cls.declaredFields.filter { it.name.startsWith("m") && !Modifier.isStatic(it.modifiers) }
                    .sortedBy { it.name }.onEach { it.isAccessible = true }
            }
        }

        fun <T : BleEntity> read(bytes: ByteArray, cls: Class<T>): T =
            readFrom(DataInputStream(ByteArrayInputStream(bytes)), cls)

        fun <T : BleEntity> readFrom(inp: DataInputStream, cls: Class<T>): T =
            cls.getDeclaredConstructor().newInstance().also { it.decode(inp) }

        /** A list is a 2-byte count and the entities one after another. */
        fun <T : BleEntity> readList(bytes: ByteArray, cls: Class<T>): MutableList<T> {
            val inp = DataInputStream(ByteArrayInputStream(bytes))
            // The count is read unsigned, from 0 to 65535, and any bytes after the last entity are
            // left unread.
            return MutableList(inp.readUnsignedShort()) { readFrom(inp, cls) }
        }

        fun writeList(list: List<BleEntity>): ByteArray {
            val bytes = ByteArrayOutputStream()
            val out = DataOutputStream(bytes)
            out.writeShort(list.size)
            list.forEach { it.encode(out) }
            return bytes.toByteArray()
        }
    }
}
