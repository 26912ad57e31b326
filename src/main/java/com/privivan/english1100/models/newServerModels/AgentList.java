package com.privivan.english1100.models.newServerModels;

/**
 * Element of UserCallBack's agent list. Callers only pass the list along, so it reads no
 * keys.
 */
public class AgentList {
}
