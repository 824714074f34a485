package com.brisarel.model.gamerate;

public class GameratResponse {
}
