package com.lorvevia.aijia.net.entity;

public class CustomerServiceDetailEntity {
}
